package listeners;

/**
 * Told when a row view is clicked; the row's descriptor type is the row id.
 */
public interface OnRowChangedListener {
    void onRowChanged(int rowId);
}
