/*
 * Shows a list of strings in a dialog with no title and narrows the list as the user types,
 * keeping entries that contain the text, ignoring case. The caller passes in the list and an
 * OnDealSearchSelectListener. Each edit runs filter and installs a new SearchAdapter over the
 * result. Tapping a row reaches onSeachCityClickListener, which passes the string to the caller's
 * listener and dismisses the dialog. A row tap and the cross icon both set the static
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

public class NoOfCallSearchDialog extends DialogFragment implements View.OnClickListener, OnSearchDealListener {

    /**
     * Receives the chosen string. Only the two-argument constructor sets it, so it is null after
     * the no-argument one.
     */
    private OnDealSearchSelectListener onDealSearchSelectListener;

    View view;

    ImageView img_cross_icon;
    EditText ed_searchItem;

    /**
     * The full list to search. The two-argument constructor replaces this empty list with the
     * caller's own list object, so changes the caller makes to that list show up on the next
     * filter.
     */
    ArrayList<String> dealDataSearchList = new ArrayList<>();
    private SearchAdapter dealSearchAdapter;
    private RecyclerView recyclerView;
    ProgressBar dialog;

    /**
     * Only afterTextChanged does any work. It filters again on the whole current text after each
     * edit, so pasting or deleting several characters at once gives the same result as typing them
     * one by one.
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
            // Empty text shows every entry again, because filter copies the full list when given
            // an empty string.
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
    public NoOfCallSearchDialog() {
        // Both list fields start as the same empty list, so filter returns an empty result for any
        // text.
        dealData = dealDataSearchList;
    }

    /**
     * Keeps the caller's list by reference and points dealData at that same list, so filter's
     * empty-text branch and its search loop read the same entries. The lint warning is suppressed
     * because the system can only re-create a fragment through its no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public NoOfCallSearchDialog(OnDealSearchSelectListener onDealSearchSelectListener, ArrayList<String> dealDataSearchList) {
        this.onDealSearchSelectListener = onDealSearchSelectListener;
        this.dealDataSearchList = dealDataSearchList;
        dealData = dealDataSearchList;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title must be removed before the dialog's content is set. DialogFragment sets that
        // content from the view returned here, after onCreateView, so the request has to be made
        // at this point.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog does not close it. The back key still cancels it, and that
        // path leaves workingwithShowing unchanged.
        getDialog().setCanceledOnTouchOutside(false);

        view = inflater.inflate(R.layout.dialog_inquiries_search, null);
        // Both setup calls must run before populateRecyclerView: they look up children of view,
        // and the adapter is attached to recyclerView.
        initViews();
        setUpRecyclerView();
        // With a null or empty list no adapter is set, so the list stays blank until the first
        // edit.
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
        // Changes to the adapter's contents do not resize the RecyclerView itself.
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
     * Builds a new adapter on every edit instead of notifying the old one, so the RecyclerView
     * binds every row again from the new list.
     */
    private void searchListFromText(String s) {
        dealSearchAdapter = new SearchAdapter(filter(s), getActivity(), this);
        recyclerView.setAdapter(dealSearchAdapter);
    }

    private ArrayList<String> dealData;
    ArrayList<String> dealDataFilterList = new ArrayList<>();

    /**
     * Returns matches in their original order, with duplicates kept. The entry and the query are
     * both lowercased in the default locale. Example: for entries Morning, Evening and Night, the
     * text "ING" becomes "ing" and keeps Morning and Evening, while "nig" keeps only Night. The
     * same dealDataFilterList object is cleared and returned on every call, so the previous
     * adapter's list is emptied and refilled as well. searchListFromText installs a new adapter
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
     * Only the cross icon is handled. It sets the shared flag before closing the dialog, which a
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
     * SearchAdapter calls this when a row is tapped. It hands the string to the caller and then
     * closes the dialog.
     */
    @Override
    public void onSeachCityClickListener(String cityName) {
        onDealSearchSelectListener.onCityItemSetName(cityName);
        dismiss();
    }

    /**
     * Adapter over one list: each row shows one string and passes a tap to the given
     * OnSearchDealListener. In this class that listener is always the dialog itself.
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
                        // afterwards, within the same click.
                        onSearchDealListener.onSeachCityClickListener(category);
                        OrderProcessExeActivity.workingwithShowing = true;

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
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
