// Stand-in for Android-PickerView's contrarywind wheelview (not served here): told when the user
// scrolls a WheelView to another item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
