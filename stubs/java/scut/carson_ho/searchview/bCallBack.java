// Stand-in for Carson_Ho SearchView (scut.carson_ho.searchview), written for this project from its callers; not the library's code.
package scut.carson_ho.searchview;

/**
 * Told when the user taps the search view's back button.
 */
public interface bCallBack {

    void BackAciton();
}
