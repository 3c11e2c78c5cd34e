/*
 * Pairs a string value with an int type code that decides how the value renders as text.
 */
package adrequest;

import app.dispatch.LongStringHelper;

public final class NamedValue {
    public final int type;
    public final String value;

    public NamedValue(String str, int type) {
        this.type = type;
        value = str;
    }

    @Override
    public String toString() {
        // Only type 0 has its own rendering, built from value plus an empty string. Any other code
        // falls back to Object.toString.
        switch(type) {
            case 0:
                return LongStringHelper.concat(new StringBuilder(), value, "");
        }
        return super.toString();
    }
}
