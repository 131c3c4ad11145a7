package unnamed;

/**
 * Exposes a component's options, their count, the first item and the layout visitor.
 */
public interface ComponentModel {
    int getCount();
    MenuCommand[] getItems();
    MenuCommand getFirstItem();
    OptionListener getLayout();
}
