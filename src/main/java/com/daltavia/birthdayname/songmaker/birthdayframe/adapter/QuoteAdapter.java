/*
 * Lists stored quotes and lets the user edit or share each one. Each bound row shows its quote
 * text. The edit icon opens a dialog prefilled with that quote, and saving writes a new ItemQuote
 * with the same id and category through DBHandler, then calls the static
 * QuoteListActivity.referesh so the screen reloads. Sharing sends the text as plain text through a
 * chooser started from the static QuoteListActivity.quote_list_activity reference, so that
 * activity must be set before a share tap.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.birthdayname.songmaker.birthdayframe.QuoteListActivity;
import com.daltavia.birthdayname.songmaker.birthdayframe.R;
import com.daltavia.birthdayname.songmaker.birthdayframe.database.DBHandler;
import com.daltavia.birthdayname.songmaker.birthdayframe.database.ItemQuote;
import com.daltavia.birthdayname.songmaker.birthdayframe.holder.QuoteHolder;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.List;

public class QuoteAdapter extends RecyclerView.Adapter<QuoteHolder> {
    Context context;
    /**
     * This bind counter is shared by all rows. Because it advances on every bind, its value
     * depends on the order in which rows are bound, not on their position.
     */
    int count = 1;
    public List<ItemQuote> itemList;

    public QuoteAdapter(Context context, List<ItemQuote> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    public QuoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quote, null));
    }

    public void onBindViewHolder(QuoteHolder holder, final int position) {
        try {
            holder.txtQuote.setText(this.itemList.get(position).getQuote());
            // count cycles through 1..4 as rows are bound
            switch (this.count) {
                case 1:
                    this.count++;
                    break;
                case 2:
                    this.count++;
                    break;
                case 3:
                    this.count++;
                    break;
                case 4:
                    this.count = 1;
                    break;
            }
            holder.imgEdit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The id, text and category are read at tap time from the row's bound
                    // position, so the dialog edits whatever item is at that index when tapped.
                    int id = QuoteAdapter.this.itemList.get(position).getId();
                    String quote = QuoteAdapter.this.itemList.get(position).getQuote();
                    String category = QuoteAdapter.this.itemList.get(position).getCategory();
                    savedialog(id, quote, category);
                }
            });
            holder.imgShare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, QuoteAdapter.this.itemList.get(position).getQuote());
                    // The chooser is launched from the activity's static reference rather than
                    // from this adapter's context field.
                    QuoteListActivity.quote_list_activity.startActivity(Intent.createChooser(intent, "Share using..."));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * Builds and shows the edit dialog for one quote. The id and category are carried through
     * unchanged, so the database update replaces only the text of that record.
     */
    public void savedialog(final int id, final String quote, final String category) {
        final Dialog dialog = new Dialog(this.context, R.style.TransparentBackground);
        dialog.setContentView(R.layout.edit_quote_dialog);
        final DBHandler dbHandler = new DBHandler(this.context);
        final TextView btnNo = (TextView) dialog.findViewById(R.id.No_btn);
        TextView btnSave = (TextView) dialog.findViewById(R.id.save_btn);
        final EditText editText = (EditText) dialog.findViewById(R.id.edit_text);
        editText.setText(quote);
        // Both buttons share one listener and are told apart by view id. The push-down animation
        // settings only change how the press looks.
        PushDownAnim.setPushDownAnimTo(btnNo, btnSave).setScale(1, 10.0f).setDurationPush(50).setDurationRelease(125).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR).setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (v.getId() == R.id.No_btn) {
                    dialog.dismiss();
                }
                if (v.getId() == R.id.save_btn) {
                    String data = editText.getText().toString();
                    // Blank input skips the update, yet the dialog still closes and the list still
                    // refreshes, so the stored quote stays as it was.
                    if (!data.equalsIgnoreCase("")) {
                        dbHandler.updateQuote(new ItemQuote(id, data, category));
                    }
                    dialog.dismiss();
                    QuoteListActivity.referesh();
                }
            }
        });
        dialog.show();
    }
}
