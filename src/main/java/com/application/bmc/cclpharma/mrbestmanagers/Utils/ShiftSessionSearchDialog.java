/*
 * Shows a list of strings in a dialog with no title and filters it as the user types, keeping
 * entries that contain the text, ignoring case. The caller supplies the list and an
 * OnDealSearchSelectListener. Every edit runs filter and replaces the SearchAdapter with one built
 * over the result. A tapped row goes to onSeachCityClickListener, which forwards the string to the
 * caller's listener and dismisses the dialog. A row tap and the cross icon both set the static
 * OrderProcessExeActivity.workingwithShowing to true.
 */
package com.application.bmc.cclpharma.mrbestmanagers.Utils;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.application.bmc.cclpharma.mrbestmanagers.Activities.OrderProcess.OrderProcessExeActivity;
import com.application.bmc.cclpharma.mrbestmanagers.R;

import java.util.ArrayList;

public class ShiftSessionSearchDialog extends DialogFragment implements View.OnClickListener, OnSearchDealListener {

    /**
     * Receives the picked string. Only the two-argument constructor sets it, so it stays null
     * after the no-argument constructor.
     */
    private OnDealSearchSelectListener onDealSearchSelectListener;

    View view;

    ImageView img_cross_icon;
    EditText ed_searchItem;

    /**
     * The entries searched by filter. The two-argument constructor swaps this empty list for the
     * caller's list object without copying it, so the caller's later edits to that list appear on
     * the next filter.
     */
    ArrayList<String> dealDataSearchList = new ArrayList<>();
    private SearchAdapter dealSearchAdapter;
    private RecyclerView recyclerView;
    ProgressBar dialog;

    /**
     * Only afterTextChanged acts. It filters on the full current text after each edit, so pasting
     * several characters or deleting a selection gives the same result as typing one character at
     * a time.
     */
    TextWatcher searchItemTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Clearing the field shows every entry again, because filter returns the whole list
            // when given an empty string.
            if (editable.length() > 0) {
                searchListFromText(editable.toString());
            } else {
                dealDataFilterList.clear();
                searchListFromText("");

            }
        }
    };

    /**
     * Used when the system re-creates the dialog, after a rotation for example. The list and
     * listener are not kept, so the re-created dialog has no rows, and only its cross closes it.
     */
    public ShiftSessionSearchDialog() {
        // Both list fields refer to the same empty list here, so any search shows no rows.
        dealData = dealDataSearchList;
    }

    /**
     * The system cannot re-create this fragment with its constructor arguments, which is why the
     * lint check is suppressed. State is held only in these fields.
     */
    @SuppressLint("ValidFragment")
    public ShiftSessionSearchDialog(OnDealSearchSelectListener onDealSearchSelectListener, ArrayList<String> dealDataSearchList) {
        this.onDealSearchSelectListener = onDealSearchSelectListener;
        this.dealDataSearchList = dealDataSearchList;
        // dealData and dealDataSearchList become the same list object, so filter's empty-text
        // branch and its search loop read the same entries.
        dealData = dealDataSearchList;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title has to be removed before the dialog's content is set. DialogFragment sets that
        // content from the view this method returns, after the method ends, so the request is made
        // here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside no longer close the dialog. The back key still cancels it, and that path
        // does not set workingwithShowing.
        getDialog().setCanceledOnTouchOutside(false);

        view = inflater.inflate(R.layout.dialog_inquiries_search, null);
        // Both setup calls have to run before populateRecyclerView: they look up children of view,
        // and the adapter is attached to recyclerView.
        initViews();
        setUpRecyclerView();
        // With a null or empty list no adapter is attached, so nothing shows until the first edit.
        if (dealDataSearchList != null && dealDataSearchList.size() > 0) {
            populateRecyclerView();
        }
        return view;
    }

    private void initViews() {
        img_cross_icon = view.findViewById(R.id.img_cross_icon);
        ed_searchItem = view.findViewById(R.id.ed_searchItem);

        img_cross_icon.setOnClickListener(this);

        ed_searchItem.addTextChangedListener(searchItemTextWatcher);

    }

    private void setUpRecyclerView() {
        recyclerView = view.findViewById(R.id.sectioned_recycler_view);
        // Changes to the adapter's contents do not change the size of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

    }

    private void populateRecyclerView() {
        dealSearchAdapter = new SearchAdapter(dealDataSearchList, getActivity(), this);
        recyclerView.setAdapter(dealSearchAdapter);
    }

    /**
     * Makes a new adapter for every edit instead of notifying the current one, so every row is
     * bound again from the filtered list.
     */
    private void searchListFromText(String s) {
        dealSearchAdapter = new SearchAdapter(filter(s), getActivity(), this);
        recyclerView.setAdapter(dealSearchAdapter);
    }

    private ArrayList<String> dealData;
    ArrayList<String> dealDataFilterList = new ArrayList<>();

    /**
     * Keeps the original order and any duplicates, comparing both sides lowercased in the default
     * locale. Example: for entries Morning Shift, Evening Shift and Night, the text "SHIFT"
     * becomes "shift" and keeps the first two, while "eve" keeps only Evening Shift. The one
     * dealDataFilterList object is cleared and returned on every call, so the list behind the
     * previous adapter is emptied and refilled too. searchListFromText installs a new adapter
     * right after each call.
     */
    public ArrayList<String> filter(String text) {

        dealDataFilterList.clear();
        if (text.isEmpty()) {
            dealDataFilterList.addAll(dealData);
        } else {
            text = text.toLowerCase();

            for (int i = 0; i < dealDataSearchList.size(); i++) {
                String item = dealDataSearchList.get(i);
                if (item.toLowerCase().contains(text)) {
                    dealDataFilterList.add(item);
                }
            }
        }
        return dealDataFilterList;
    }


    /**
     * Only the cross icon is handled. It sets the shared flag and then closes the dialog, which a
     * back-key cancel does not do.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cross_icon:
                OrderProcessExeActivity.workingwithShowing = true;
                dismiss();
                break;
        }
    }

    /**
     * SearchAdapter calls this on a row tap. It passes the string to the caller's listener first
     * and then closes the dialog.
     */
    @Override
    public void onSeachCityClickListener(String cityName) {
        onDealSearchSelectListener.onCityItemSetName(cityName);
        dismiss();
    }

    /**
     * Adapter over a single list: each row shows one string and reports its tap to the given
     * OnSearchDealListener. Within this class that listener is always the dialog itself.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
        private Context mContext;
        private ArrayList<String> dealData;
        private OnSearchDealListener onSearchDealListener;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView item_label;

            public ViewHolder(View itemView) {
                super(itemView);
                item_label = itemView.findViewById(R.id.item_label);
            }
        }

        public SearchAdapter(ArrayList<String> dealData, Context context, OnSearchDealListener onSearchDealListener) {
            this.dealData = dealData;
            this.mContext = context;
            this.onSearchDealListener = onSearchDealListener;
        }

        @Override
        public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_custom_row_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SearchAdapter.ViewHolder holder, int position) {

            // A null entry gets no text and no click handler here.
            final String category = dealData.get(position);

            if (category != null) {
                holder.item_label.setText(category);
                holder.item_label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog callback runs first and dismisses the dialog. The flag is set
                        // after it, in the same click.
                        onSearchDealListener.onSeachCityClickListener(category);
                        OrderProcessExeActivity.workingwithShowing = true;

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A list with no entries yields no rows.
            if (dealData.size() > 0) {
                return dealData.size();
            } else {
                return 0;
            }
        }
    }




    @Override
    public void onResume() {
        super.onResume();
    }

}
