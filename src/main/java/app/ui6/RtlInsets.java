/*
 * Holds physical and relative insets; setRelative records start and end and maps them onto left
 * and right according to isRtl.
 */
package app.ui6;

public final class RtlInsets
{

	public int left;
	public int right;
	public int start;
	public int end;
	public int top;
	public int bottom;
	public boolean isRtl;
	public boolean hasRelativeValues;

	public final void setRelative(int start, int end)
	{
		this.start = start;
		this.end = end;
		this.hasRelativeValues = true;
		if (isRtl)
		{
			// MIN_VALUE leaves that side unchanged: with isRtl, start 8 and end MIN_VALUE set only
			// right to 8.
			if (end != Integer.MIN_VALUE)
			{
				this.left = end;
			}
			if (start != Integer.MIN_VALUE)
			{
				this.right = start;
			}
		}
		else
		{
			if (start != Integer.MIN_VALUE)
			{
				this.left = start;
			}
			if (end != Integer.MIN_VALUE)
			{
				this.right = end;
			}
		}
	}
}
