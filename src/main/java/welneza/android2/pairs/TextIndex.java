package welneza.android2.pairs;

/*!
\brief Index of an element paired with its text.
*/
public final class TextIndex
{
    public int index = 0;
    public String text = "";

    /**
     * No checks are made, so negative indexes and null text are stored as given.
     */
    public TextIndex(int index, String text)
    {
        this.index = index;
        this.text = text;
    }
}
