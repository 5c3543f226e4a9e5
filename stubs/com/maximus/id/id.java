// Stand-in for the maximus "id" dialogs library: a modal list dialog returning the chosen index.
package com.maximus.id;

import android.app.AlertDialog;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

public class id {
    /** Blocks until an item is chosen (its index) or the Cancel button is pressed (CANCEL). */
    public static int InputList1(List items, String title, BA ba) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++) texts[i] = String.valueOf(items.Get(i));
        int[] chosen = {DialogResponse.CANCEL};
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title)
                .setItems(texts, (d, which) -> chosen[0] = which).setNeutralButton("Cancel", null);
        Msgbox.showModal(b);
        return chosen[0];
    }
}
