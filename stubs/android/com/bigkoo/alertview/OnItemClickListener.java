// Stand-in for Bigkoo AlertView: told which entry of an AlertView was tapped.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
