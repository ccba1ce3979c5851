/*
 * Edits one card property in a single text field and returns the value to the calling activity as
 * an activity result. onCreateView reads the current value, the caption and the field id from the
 * activity's intent and picks numeric or text input. For the brand-name field it attaches
 * BrandNamesAdapter, whose filter matches the typed text against brand names and keywords. A text
 * watcher keeps canSave in step with whether the field is empty, and recalcRequiredFields dims the
 * OK item while it is. OK finishes the activity with "ReturnValue", plus "CardType" holding the
 * brand as JSON when the text names a known brand.
 */
package com.midatia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.midatia.common.BaseActionBarFragment;
import com.midatia.common.Const;
import com.midatia.common.Translit;
import com.midatia.data.brands.Brand;
import com.midatia.utils.MenuUtils;
import com.dorvolor.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentCardEditProperty extends BaseActionBarFragment {


    private static final String TAG = "FragmentCardEditProperty";
    private ViewGroup view;
    private TextInputLayout tilCardPropertyLabel;
    private AutoCompleteTextView etCardPropertyValue;
    private MenuItem miOk;
    /**
     * The field id from the intent, read with a default of 0 when the extra is absent; it picks
     * the input type, the autocompletion and the brand lookup on OK.
     */
    private int fieldType;
    /**
     * Gate for the OK action; it starts false and is recomputed by recalcRequiredFields on every
     * text change.
     */
    private boolean canSave = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        setHasOptionsMenu(true);
        view = (ViewGroup) inflater.inflate(R.layout.fragment_card_edit_property, container, false);

        etCardPropertyValue = (AutoCompleteTextView) view.findViewById(R.id.etCardPropertyValue);
        tilCardPropertyLabel = (TextInputLayout) view.findViewById(R.id.tilCardPropertyLabel);
        etCardPropertyValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                recalcRequiredFields();
            }
        });

        // Inputs come from the hosting activity's intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        // setText fires the watcher, so canSave already reflects the prefilled value; miOk is
        // still null here, so the menu item is only dimmed later, in onCreateOptionsMenu.
        etCardPropertyValue.setText(intent.getStringExtra("CurrentValue"));
        tilCardPropertyLabel.setHint(intent.getStringExtra("fieldCaption"));

        fieldType = intent.getIntExtra("fieldId", 0);
        // fields 1 and 8 take digits only
        etCardPropertyValue.setInputType((fieldType == Const.CardPropertyType.TYPE_NUMBER ||
                fieldType == Const.CardPropertyType.TYPE_BARCODE_MANUAL) ?
                InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);

        etCardPropertyValue.requestFocus();
        // Puts the cursor after the prefilled text, so typing appends to it.
        etCardPropertyValue.setSelection(etCardPropertyValue.getText().length());

        // field 0 is the brand name, offered with autocompletion
        if (fieldType == Const.CardPropertyType.TYPE_NAME) {
            ArrayList<String> brandNameList = new ArrayList<>();
            // brandNameList stays parallel to brands: the adapter displays the strings while its
            // filter reads the Brand objects for keywords.
            List<Brand> brands = ApplicationMidatia.getInstance().getBrands();
            for (Brand brand : brands) {
                brandNameList.add(brand.getBrandName());
            }

            BrandNamesAdapter brandNamesAdapter = new BrandNamesAdapter(getActivity(),
                    android.R.layout.simple_list_item_1, brandNameList, brands);
            etCardPropertyValue.setAdapter(brandNamesAdapter);
        } else {
            // Clears any suggestion adapter, so non-name fields offer no completions.
            etCardPropertyValue.setAdapter(null);
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_card_edit_property_menu, menu);
        miOk = menu.findItem(R.id.action_ok);
        MenuUtils.makeActionViewForMenu(miOk, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item stays tappable even when dimmed; with empty text the tap does nothing.
                if (canSave) {
                    Activity activity = getActivity();
                    Intent intent = new Intent();
                    String returnValue = etCardPropertyValue.getText().toString();
                    intent.putExtra("ReturnValue", returnValue);
                    //для брендов
                    if (fieldType == Const.CardPropertyType.TYPE_NAME) {

                        List<Brand> brands = ApplicationMidatia.getInstance().getBrands();
                        for (Brand brand : brands) {
                            // Only the brand's main name is compared here, ignoring case and not
                            // its keywords, and the first match wins; typing "shop" matches a
                            // brand named "Shop" and attaches that brand as JSON.
                            if (returnValue.equalsIgnoreCase(brand.getBrandName())) {
                                Gson gz = new Gson();
                                String cardType = gz.toJson(brand);
                                intent.putExtra("CardType", cardType);
                                break;
                            }
                        }
                    }
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        });
        // Runs again now that miOk exists, so the item's alpha matches text entered before the
        // menu was built.
        recalcRequiredFields();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void recalcRequiredFields() {
        // TextUtils.isEmpty treats null and zero length as empty; text made only of spaces counts
        // as non-empty and can be saved.
        canSave = !TextUtils.isEmpty(etCardPropertyValue.getText());
        if (miOk != null) {
            if (canSave) {
                // Alpha 1 shows the item at full strength and 0.6 dims it; the visual state
                // mirrors canSave, while the click handler does the actual gating.
                MenuUtils.setMenuItemAlpha(miOk, 1);
            } else {
                MenuUtils.setMenuItemAlpha(miOk, 0.6f);
            }
        }
    }

    /**
     * The ArrayAdapter holds the displayed names, while objects keeps the full Brand list; each
     * filter pass rebuilds the displayed names from objects.
     */
    private static class BrandNamesAdapter extends ArrayAdapter<String> implements Filterable {
        public BrandNamesAdapter(Context context, int listItemLayoutResId,
                                 List<String> brandNames, List<Brand> brands) {
            super(context, listItemLayoutResId, brandNames);
            // myFilter is initialised before this line runs, but it reads objects only when
            // filtering is performed later, by which time objects is set.
            this.objects = brands;
        }

        private final List<Brand> objects;

        Filter myFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                int compareRes;
                ArrayList<String> tempList = new ArrayList<String>();
                //constraint is the result from text you want to filter against.
                //objects is your data set you will filter from
                if (objects != null) {
                    // With a null brand list, the results are returned with no values and a zero
                    // count.
                    if (!TextUtils.isEmpty(constraint)) {
                        for (Brand b : objects) {
                            String value = b.getBrandName().trim();
                            // The code treats a negative result as no match and zero or above as a
                            // match.
                            compareRes = Translit.compareRegex(constraint.toString(), value);
                            if (compareRes < 0) { //если не нашли по основному названию в списке прозвищ
                                // Keywords are tried in order until one matches; on a keyword
                                // match the brand's main name, not the keyword, is what gets
                                // listed.
                                for (String s : b.getKeywords()) {
                                    value = s.trim();
                                    compareRes = Translit.compareRegex(constraint.toString(), value);
                                    if (compareRes >= 0) break;
                                }
                            }
                            if (compareRes >= 0) {
                                tempList.add(b.getBrandName());
                            }
                        }
                    } else {
                        // Empty input lists every brand name, so clearing the field shows the full
                        // list.
                        for (Brand b : objects) {
                            tempList.add(b.getBrandName());
                        }
                    }
                    filterResults.values = tempList;
                    filterResults.count = tempList.size();
                }
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // Standard Filter runs this on the UI thread after performFiltering, replacing the
                // shown names with the matches.
                clear();
                addAll((ArrayList<String>) results.values);
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    // With no matches the dropdown is told its data is invalid rather than merely
                    // changed.
                    notifyDataSetInvalidated();
                }
            }
        };

        @Override
        public android.widget.Filter getFilter() {
            return myFilter;
        }
    }
}
