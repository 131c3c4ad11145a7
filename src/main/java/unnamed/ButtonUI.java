/*
 * Toggle field subclass that only overrides its reported type name.
 */
package unnamed;

public final class ButtonUI extends ToggleField {

    public final String getTypeName(){
        return "ButtonUI";
    }
}
