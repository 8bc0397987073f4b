// Stand-in for the wheel picker library (not served): only the item-selected listener type the code names, a.
package com.aigestudio.wheelpicker;

public class WheelPicker {
    // listener for the item the wheel settles on
    public interface a {
    }
}
