// Stand-in for Carson_Ho SearchView (scut.carson_ho.searchview), written for this project from its callers; not the library's code.
package scut.carson_ho.searchview;

/**
 * Told the text in the search box when the user starts a search.
 */
public interface ICallBack {

    void SearchAciton(String string);
}
