/*
 * Collects a phone number for sign-in: the user picks a country prefix from a spinner and types
 * the rest through a mask watcher. Once the mask is complete (and, for one app type, the offer
 * checkbox is ticked), the continue button appears. Continue checks connectivity, asks the user to
 * confirm the full number, then sends the plain number for authentication behind a non-cancelable
 * progress dialog. Success stores the number and SMS code length in Preferences and moves to the
 * code-entry fragment, while failures become dialogs chosen by status code and rate-limit headers.
 * At most one alert is tracked in current; it and the progress dialog are hidden on pause and
 * dismissed on destroy.
 */
package com.midatia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.android.volley.error.VolleyError;
import com.midatia.common.BaseActionBarFragment;
import com.midatia.common.Const;
import com.midatia.common.Customization;
import com.midatia.common.DebugHelper;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.SuccessListener;
import com.midatia.common.socialnetworks.CanStartActivityForResult;
import com.midatia.db.Preferences;
import com.midatia.utils.EventUtils;
import com.midatia.utils.Utils;
import com.midatia.widget.MaskedWatcher;
import com.midatia.widget.SingleClickListener;
import com.dorvolor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAuthorizationNumber extends BaseActionBarFragment implements CanStartActivityForResult{

    private static final String TAG=FragmentAuthorizationNumber.class.getSimpleName();
    private ViewGroup view;
    /**
     * The alert on screen, kept so onPause can hide it and onResume show it again; every dismiss
     * handler in this class sets it back to null.
     */
    AlertDialog current = null;
    /**
     * Progress dialog shown while the authentication request is in flight; both the success and
     * error listeners dismiss it and clear the field.
     */
    ProgressDialog pd = null;
    private TextView tvEnterNum;
    private Spinner spCountry;
    private EditText etPhone;
    private View tvContinue;
    private View tvOfferLink;
    private View rlCheckBox;
    private View tvAuthExpire;
    private View tvOfferNeeded;
    private CheckBox cbOffer;

    private CountryAdapter adapter;


    private InputMethodManager imm;
    boolean firstEnter=true;

    /**
     * Built during construction, so the list exists before onCreateView hands it to the adapter;
     * its order is the spinner order, and index 0 is selected at start.
     */
    private ArrayList<CountryPrefix> countryList=fillCountryList();

    private ArrayList<CountryPrefix> fillCountryList() {
        ArrayList<CountryPrefix> result=new ArrayList<CountryPrefix>();
        // Each mask marks fillable positions with #, the same character the watcher is constructed
        // with; the prefix is kept apart and prepended by getNiceNumber.
        result.add(new CountryPrefix(R.drawable.ic_flag_ru,"+7","(###)###-##-##"));
        result.add(new CountryPrefix(R.drawable.ic_flag_kz,"+77","(##)###-##-##"));
        result.add(new CountryPrefix(R.drawable.ic_flag_by,"+375","(##)###-##-##"));
        result.add(new CountryPrefix(R.drawable.ic_flag_ua,"+380","(##)###-##-##"));
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG,"onCreateView");
        view=(ViewGroup) inflater.inflate(R.layout.fragment_authorization_number, null);
        imm = (InputMethodManager) getABActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        tvEnterNum=(TextView)view.findViewById(R.id.tvEnterNum);
        spCountry=(Spinner)view.findViewById(R.id.spCountry);
        etPhone=(EditText)view.findViewById(R.id.etPhone);
        tvContinue=view.findViewById(R.id.tvContinue);
        tvOfferLink=view.findViewById(R.id.tvOfferLink);
        rlCheckBox=view.findViewById(R.id.rlCheckBox);
        tvAuthExpire=view.findViewById(R.id.tvAuthExpire);
        // This initial state is overwritten by recalcVisibility(false) at the end of onCreateView.
        tvAuthExpire.setVisibility(Customization.getAppType()==Customization.MIDATIA?View.VISIBLE : View.GONE);
        tvOfferNeeded=view.findViewById(R.id.tvOfferNeeded);
        cbOffer=(CheckBox)view.findViewById(R.id.cbOffer);
        // Starts ticked, so for the app type that shows the checkbox a complete number alone is
        // enough to reveal continue.
        cbOffer.setChecked(true);

        cbOffer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The checkbox row is visible only while the number is complete, so passing true
                // matches the state whenever the user can toggle it.
                recalcVisibility(true);
                EventUtils.pushGtmEvent(getActivity(),"Авторизация","Оферта",b?"Принимаю":"Не принимаю");
            }
        });

        // Mask completion is reported through numberValid into recalcVisibility, which drives
        // which hints and buttons are visible.
        watcher.setIsMaskCompleteListener(numberValid);
        etPhone.addTextChangedListener(watcher);
        adapter = new CountryAdapter(getActivity(), countryList);
        spCountry.setAdapter(adapter);
        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CountryPrefix item = ((CountryAdapter) parent.getAdapter()).getItem(position);
                // Switching country swaps the mask, since each prefix has its own digit layout.
                watcher.setMask(item.numberFormat);
                // Changing the text fires the watcher, so the field's content is run through the
                // newly set mask.
                etPhone.append("-");
                // Puts the cursor at the end unless the user has a selection, so typing continues
                // after the existing digits.
                if(!etPhone.hasSelection()) {
                    etPhone.setSelection(etPhone.getText().toString().length());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        tvOfferLink.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                NetworkManager networkManager=NetworkManager.getInstance();
                EventUtils.pushGtmEvent(getActivity(),"Авторизация","Оферта","Прочесть оферту");
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                // Without a network the offer page is not opened; a dialog explains instead.
                if (networkManager.isNetworkAvailable()) {
                    Intent intent = new Intent(getActivity(), ActivityWebview.class);
                    intent.putExtra(Const.WebView.COOKIES, false);
                    intent.putExtra(Const.WebView.CAPTION, getString(R.string.co_header));
                    intent.putExtra(Const.WebView.URL, Customization.getOfertaLink());
                    Bundle bundle = new Bundle();
                    intent.putExtra(Const.WebView.HEADERS, bundle);
                    // Request code 0 equals RC_OFFER, so returning from the offer page ticks the
                    // checkbox in onActivityResult.
                    startActivityForResult(intent, 0);
                } else {
                    EventUtils.pushGtmError(getActivity(),"Авторизация","Оферта","Нет сети");
                    showHeadlessDialog(R.string.auth_no_network);
                }

            }
        });

        tvContinue.setOnClickListener(continueClickListener);
        // Index 0 is the first entry of countryList, whose mask the selection listener applies.
        spCountry.setSelection(0);
        // A fresh view has no complete number yet, so the not-filled layout is shown.
        recalcVisibility(false);
        return view;
    }


    private View.OnClickListener continueClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventUtils.pushGtmEvent(getActivity(),"Авторизация","Клик по кнопке","Клик продолжить");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            imm.hideSoftInputFromWindow(FragmentAuthorizationNumber.this.view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            // Offline, only an explanatory dialog is built: airplane mode gets its own message,
            // anything else the generic no-network text.
            if (!NetworkManager.getInstance().isNetworkAvailable()) {
                if(NetworkManager.getInstance().isAirplaneMode()) {
                    builder.setMessage(R.string.auth_airplane);
                    EventUtils.pushGtmError(FragmentAuthorizationNumber.this.getActivity(),"Авторизация","Клик по кнопке","Режим самолета");
                } else {
                    builder.setMessage(R.string.auth_no_network);
                    EventUtils.pushGtmError(FragmentAuthorizationNumber.this.getActivity(),"Авторизация","Клик по кнопке","Нет сети");
                }
                builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface diallatg, int which) {
                        diallatg.dismiss();
                        current = null;
                    }
                });
            } else {
                builder.setTitle(R.string.auth_number_confirm_header);
                // The confirmation shows the number as typed with its prefix, e.g.
                // +7(912)345-67-89.
                builder.setMessage(getActivity().getString(R.string.auth_number_confirm_desc) + "\r\n" + getNiceNumber());
                builder.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface diallatg, int which) {
                        diallatg.dismiss();
                        current = null;
                        // The plain form of the number is sent; the progress dialog stays until
                        // one of the two listeners dismisses it.
                        NetworkManager.getInstance().requests().authentification(getPlainNumber(),authSuccessListener,authErrorListener);
                        pd = new ProgressDialog(getActivity());
                        pd.setMessage(getActivity().getString(R.string.auth_requesting));
                        pd.setCancelable(false);
                        pd.show();
                    }
                });
                builder.setNegativeButton(R.string.auth_fix_number, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface diallatg, int which) {
                        diallatg.dismiss();
                        current = null;

                    }
                });
            }
            // Whichever dialog was built is stored in current so lifecycle callbacks can hide,
            // reshow or dismiss it.
            current=builder.create();
            current.show();
        }
    };

    SuccessListener authSuccessListener=new SuccessListener() {
        @Override
        public void onRequestCompleted(JSONObject response) {
            try {
                // The code length decides how the next fragment handles the SMS code, and it is
                // read before anything else so a response lacking it skips the navigation.
                int codeLength=response.getInt("smsCodeLength");
                if (pd!=null){
                    pd.dismiss();
                    pd=null;
                }
                // Stored before gotoCodeConfirm, which may skip navigation when the app is in the
                // background or the fragment is hidden.
                Preferences.setTempPhoneNumber(getNiceNumber());
                gotoCodeConfirm(codeLength);
            } catch (JSONException e) {
                Log.e(TAG,"error",e);
            }
        }
    };

    DefaultErrorListener authErrorListener=new DefaultErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            if(pd!=null){
                pd.dismiss();
                pd=null;
            }
            Log.e(TAG,"auth error",error);
            // No response, no headers or status -1 means the server was not reached, so it is
            // reported as a network problem.
            if (error.networkResponse == null || error.networkResponse.headers == null || error.networkResponse.statusCode == -1) {
                showNetworkBadDialog();
            } else {
                Map<String,String> headers=error.networkResponse.headers;
                // The server reports SMS rate limiting through these headers
                if(headers.containsKey("X-RateLimit-Remaining")){
                    String remaining = headers.get("X-RateLimit-Remaining");
                    // Starts at 0, so an unparsable remaining header is handled as if no attempts
                    // were left.
                    Integer remainingInt = 0;
                    try {
                        remainingInt = Integer.parseInt(remaining);
                    } catch (NumberFormatException e) {
                        Log.w(TAG,"Header with remaining attempts looks bad",e);
                    }
                    // With no attempts left the dialog is shown only when the reset header is
                    // present.
                    if(remainingInt == 0) {
                        if (headers.containsKey("X-RateLimit-Reset")){
                            String resetIn = headers.get("X-RateLimit-Reset");
                            // 5 stays if the reset value can't be parsed; otherwise seconds become
                            // rounded minutes, e.g. 150 gives 2.5 and then 3.
                            Integer minutes = 5;
                            try {
                                minutes = (int) Math.round(Double.valueOf(Double.parseDouble(resetIn) / 60));
                            } catch (NumberFormatException nfe){
                                Log.w(TAG,"Something bad in server answer, error converting string"+nfe);
                            }
                            // The minute count picks the plural form and is also formatted into
                            // the message.
                            showHeadlessDialog(ApplicationMidatia.getInstance().getResources().getQuantityString(R.plurals.auth_too_many_messages, minutes, minutes));
                        }
                    } else if(error.networkResponse.statusCode == 503) {
                        showHeadlessDialog(R.string.auth_sms_server_error);
                    } else {
                        // Debug builds show the raw status code; other builds show a generic
                        // unavailable message.
                        if (getActivity()!=null && DebugHelper.isDebug(getActivity())){
                            showHeadlessDialog(getActivity().getString(R.string.auth_server_error) + " " + error.networkResponse.statusCode);
                        } else {
                            showHeadlessDialog(R.string.auth_server_unavailable);
                        }
                    }
                } else {
                    if (getActivity()!=null && DebugHelper.isDebug(getActivity())){
                        showHeadlessDialog(getActivity().getString(R.string.auth_server_error) + " " + error.networkResponse.statusCode);
                    } else {
                        showHeadlessDialog(R.string.auth_server_unavailable);
                    }
                }
            }
        }
        private void showNetworkBadDialog(){
            showHeadlessDialog(R.string.auth_no_network);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        getABActivity().setTitle(R.string.auth_number_header);
        // Reshows an alert that onPause hid, so a pending confirmation survives a trip to the
        // background.
        if (current!=null){
            current.show();
        }
        // The extra is removed so the restore and automatic continue run only once per intent.
        if(getActivity().getIntent().getBooleanExtra("restoring",false)) {
            getActivity().getIntent().removeExtra("restoring");
            restoreNumber();
            // With more than one character restored, continue is clicked on the user's behalf,
            // bringing up the confirmation dialog directly.
            if (etPhone.getText().length() > 1) {
                continueClickListener.onClick(tvContinue);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // hide keeps the dialogs so onResume can show current again; dismiss happens only in
        // onDestroy.
        if (current!=null){
            current.hide();
        }
        if(pd!=null){
            pd.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (current!=null){
            current.dismiss();
            current=null;
        }
        if(pd!=null){
            pd.dismiss();
            pd=null;
        }
    }
    /**
     * Bridges the watcher's completion callback to recalcVisibility.
     */
    MaskedWatcher.IsMaskCompleteListener numberValid=new MaskedWatcher.IsMaskCompleteListener() {
        @Override
        public void isMaskComplete(boolean complete) {
            recalcVisibility(complete);
        }
    };
    /**
     * Field initializers run at construction, so the watcher exists before onCreateView wires it
     * to the text field.
     */
    private MaskedWatcher watcher = new MaskedWatcher("#");


    /**
     * Splits the saved formatted number at its first parenthesis, e.g. +7(912)345-67-89 gives
     * prefix +7 and number (912)345-67-89. Nothing is restored if there is no parenthesis, it is
     * the first character, or no country has exactly that prefix.
     */
    public void restoreNumber() {
        String nice=Preferences.getNicePhone();
        int pos =nice.indexOf('(');
        if(pos>0){
            String prefix=nice.substring(0,pos);
            String number=nice.substring(pos);
            for (CountryPrefix cp:countryList){
                if(cp.prefix.equals(prefix)){
                    // getPosition compares by equals, which CountryPrefix leaves as identity, so
                    // cp must be the very instance from countryList that backs the adapter; false
                    // skips the animation.
                    spCountry.setSelection(adapter.getPosition(cp),false);
                    watcher.setMask(cp.numberFormat);
                    // The field is cleared and the number appended so the watcher formats it under
                    // the mask just set.
                    etPhone.setText("");
                    etPhone.append(number);
                    break;
                }
            }
        }
    }

    /**
     * Shows a single-button message if the fragment still has an activity; otherwise nothing is
     * shown. The new dialog replaces whatever current held.
     */
    private void showHeadlessDialog(String text){
        if(getActivity()!=null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(text);
            builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    current=null;
                }
            });
            current=builder.create();
            current.show();
        }
    }

    private void showHeadlessDialog(int messageId){
        // Resolved through the application's resources, so the lookup needs no activity; the
        // string overload still checks for one before showing.
        showHeadlessDialog(ApplicationMidatia.getInstance().getResources().getString(messageId));
    }

    private String getNiceNumber(){
        // Joins the selected country's prefix with the masked text, e.g. +375 and (29)123-45-67
        // give +375(29)123-45-67.
        CountryPrefix selected = (CountryPrefix) spCountry.getSelectedItem();
        return selected.prefix + etPhone.getText().toString();
    }

    private String getPlainNumber(){
        return Utils.getPlainNumber(getNiceNumber());
    }


    private void gotoCodeConfirm(int codeLength){
        // Navigation runs only in the foreground with this fragment visible; the number and code
        // length are saved to Preferences just before it.
        if(!ApplicationMidatia.getInstance().inBackground() && isVisible()) {
            FragmentAuthorizationCode fragment = new FragmentAuthorizationCode();
            Preferences.setNicePhone(getNiceNumber());
            Preferences.setPlainPhone(getPlainNumber());
            Preferences.setCodeLength(codeLength);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.flFragmentPlaceholder, fragment, fragment.getClass().getSimpleName());
            // Adding to the back stack lets Back return to number entry.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Shows each country as flag plus prefix, using one row layout both for the closed spinner and
     * for its dropdown.
     */
    private class CountryAdapter extends ArrayAdapter<CountryPrefix> {

        LayoutInflater inflater;

        public CountryAdapter(Context context, List<CountryPrefix> items) {
            super(context, R.layout.spinner_item_select_country,items);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.spinner_item_select_country, null);
                holder = new ViewHolder();
                holder.flag=(ImageView)convertView.findViewById(R.id.ivFlag);
                holder.prefix=(TextView)convertView.findViewById(R.id.tvPrefix);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CountryPrefix item = getItem(position);
            holder.flag.setImageResource(item.flagResource);
            holder.prefix.setText(item.prefix);
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.spinner_item_select_country, null);
                holder = new ViewHolder();
                holder.flag=(ImageView)convertView.findViewById(R.id.ivFlag);
                holder.prefix=(TextView)convertView.findViewById(R.id.tvPrefix);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CountryPrefix item = getItem(position);
            holder.flag.setImageResource(item.flagResource);
            holder.prefix.setText(item.prefix);
            return convertView;
        }

        class ViewHolder {
            ImageView flag;
            TextView prefix;
        }

    }

    /**
     * One selectable country: flag drawable, dialing prefix and the input mask for the rest of the
     * number.
     */
    private static class CountryPrefix {
        int flagResource;
        String prefix;
        String numberFormat;

        public CountryPrefix(int flagResource, String prefix, String numberFormat) {
            this.flagResource = flagResource;
            this.prefix = prefix;
            this.numberFormat = numberFormat;
        }
    }

    /**
     * Takes whether the mask is complete and sets the hint text and visibility of continue, the
     * expiry note, the offer checkbox and the offer-needed hint.
     */
    private void recalcVisibility(boolean correct){
        tvEnterNum.setText(correct?R.string.auth_number_filled_desc:R.string.auth_number_desc);
        int appType = Customization.getAppType();
        // For every app type but one there is no offer checkbox: a complete number swaps the
        // expiry note for the continue button.
        if (appType != Customization.QIWIBONUS) {
            tvAuthExpire.setVisibility(correct ? View.GONE : View.VISIBLE);
            tvContinue.setVisibility(correct ? View.VISIBLE : View.GONE);
            rlCheckBox.setVisibility(View.GONE);
            tvOfferNeeded.setVisibility(View.GONE);
        } else {
            // For the remaining app type the checkbox appears once the number is complete, and
            // continue shows only if the offer is also accepted, with the offer-needed hint shown
            // otherwise.
            tvContinue.setVisibility(correct&&cbOffer.isChecked()? View.VISIBLE : View.GONE);
            tvAuthExpire.setVisibility(View.GONE);
            rlCheckBox.setVisibility(correct?View.VISIBLE:View.GONE);
            tvOfferNeeded.setVisibility(correct&&!cbOffer.isChecked()? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Matches the request code 0 used when opening the offer page.
     */
    protected static final int RC_OFFER=0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_OFFER:
                // Any return from the offer page, whatever its result code, marks the offer as
                // accepted.
                cbOffer.setChecked(true);
                break;
        }
    }
}
