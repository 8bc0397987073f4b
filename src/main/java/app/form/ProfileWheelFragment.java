/*
 * Extends ProfileFragment with a WheelPicker listener type that holds an index and its owning
 * fragment.
 */
package app.form;

import com.aigestudio.wheelpicker.WheelPicker;

public abstract class ProfileWheelFragment extends ProfileFragment {
    public class WheelListener implements WheelPicker.a {
        public int index;
        public ProfileWheelFragment owner;
    }
}
