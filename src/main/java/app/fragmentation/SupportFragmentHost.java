package app.fragmentation;

import app.transaction.TransactionDelegate;

/**
 * Host side of the fragmentation system.
 */
public interface SupportFragmentHost {

    /**
     * @return The transaction delegate of the host
     */
    TransactionDelegate getTransactionDelegate();

    /**
     * @return The fragment state of the host
     */
    FragmentState getFragmentRecord();
}
