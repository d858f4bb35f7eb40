/*
 * Declares an empty final class with no fields or methods.
 */
package welneza.android2.SalesOrder;

public final class SalesOrderPlaceholder {

}
