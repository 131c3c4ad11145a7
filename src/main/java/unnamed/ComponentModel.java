package unnamed;

/**
 * Exposes a component's options, its priority, its default option and the visitor its options go to.
 */
public interface ComponentModel {
    int getPriority();
    MenuCommand[] getItems();
    MenuCommand getDefaultOption();
    OptionListener getOptionVisitor();
}
