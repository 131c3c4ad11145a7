/*
 * Contract for objects filled from a binary DataInput and then read back as a single value.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;

public interface DataLoader {
    public Object getValue();
    public void readFrom(DataInput input) throws IOException;

}
