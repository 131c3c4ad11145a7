package unnamed;

/**
 * Owner of the lists and the tab bar of the main screen: told when a tab is chosen, when an
 * entry is opened and when a list changes.
 */
public interface MenuListener {

    void showTab(String name);

    void openEntry(Contact contact);

    void onUpdate();
}
