// Stand-in for the consent (GDPR form) SDK: an entry of the GDPR listener list.
package consent;

public interface GdprItem {
}
