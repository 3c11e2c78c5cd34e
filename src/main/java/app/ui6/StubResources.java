/*
 * Resources subclass whose protected constructor passes null to the superclass.
 */
package app.ui6;

import android.content.res.Resources;

public class StubResources extends Resources
{

	protected StubResources()
	{
		super(null);
	}
}
