package com.zenbefen.android.factory.views.tab;

/**
 * The column sort panel's contract.
 */
public class TabSortBaseViewNew {

    /** Hears the sort panel (the list container hands it on to the column bar). */
    public interface ITabSort {
    }
}
