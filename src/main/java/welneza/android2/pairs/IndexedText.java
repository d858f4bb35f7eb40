/*
 * Pairs an integer index with a string, both held as public mutable fields.
 */
package welneza.android2.pairs;

/*!
\brief Text with index
*/
public final class IndexedText
{
    public int index = 0;
    public String text = "";

    public IndexedText(int index, String text)
    {
        this.index = index;
        // The text is stored as passed, with no null check.
        this.text = text;
    }

}
