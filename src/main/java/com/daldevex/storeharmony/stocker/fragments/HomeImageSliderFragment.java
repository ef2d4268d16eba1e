/*
 * Shows the signed-in user's store summary: business name, login id, session expiry, number of
 * connected stores, SMS balance, store logo and first banner. onCreate gets the
 * GlobalStoreAccountModel shared with the host activity and registers this fragment as an observer
 * of the current store account. onCreateView reads the model's current value once to fill the
 * layout. onChanged then refreshes the name, logo and banner each time the account changes. Both
 * paths share one Picasso instance, which onDestroyView shuts down, and the details button opens
 * StockerFragmentDisplayActivity.
 */
package com.daldevex.storeharmony.stocker.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.storeharmony.api.model.ProductBanner;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.home.models.GlobalStoreAccountModel;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class HomeImageSliderFragment extends Fragment implements Observer<StoreWrapper>, View.OnClickListener{
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private HarmonyGlobalContext globalContext;


    private Button viewDetails;

    private ImageView bannerimageView;

    /**
     * This is obtained through the host activity, so every fragment in that activity that asks for
     * GlobalStoreAccountModel gets this same instance and the same store account.
     */
    private GlobalStoreAccountModel storeModel;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    private View rootView;
    /**
     * This is built in onCreateView and set to null in onDestroyView, so it exists only while the
     * fragment's view exists.
     */
    private Picasso picasso;

    public HomeImageSliderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeImageSliderFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static HomeImageSliderFragment newInstance(String param1, String param2) {
        HomeImageSliderFragment fragment = new HomeImageSliderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The model is scoped to the activity rather than the fragment, so the store account
        // outlives this fragment's view and is shared with sibling fragments.
        storeModel = ViewModelProviders.of(this.getActivity()).get(GlobalStoreAccountModel.class);
        // The fragment is the lifecycle owner here, so LiveData calls onChanged only while the
        // fragment is at least started. By then onCreateView has already set rootView and picasso.
        storeModel.getCurrentStoreAccount().observe(this,this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home_image_slider, container, false);
        ButterKnife.bind(this, rootView);

        globalContext = new HarmonyGlobalContext(getActivity());

        // This reads the value synchronously and dereferences it below. The model must therefore
        // already hold a store account before the view is created.
        StoreWrapper storeAccountStore = storeModel.getCurrentStoreAccount().getValue();

        // A separate Picasso instance is built for each view creation, instead of the shared
        // singleton, so it can be shut down in onDestroyView.
        picasso = new Picasso.Builder(this.getContext()).build();

        User userp = globalContext.getStandardUser();
        TextView viewempinfo = (TextView) rootView.findViewById(R.id.userInfoVal);
        viewempinfo.setText(storeAccountStore.getResult().getBusinessname());

        userp.getDefStore();
        List<Store> storegroupids = userp.getStoreGroups();

        String userid = userp.getUserId();  //  :: LoginId
        String email = userp.getEmail();
        String name = userp.getFullname();
        String userRole = userp.getRole();

        TextView viewuserid = (TextView) rootView.findViewById(R.id.userIdVal);
        viewuserid.setText("Login Id: " + userid);

        viewDetails = (Button) rootView.findViewById(R.id.viewDetails);
        viewDetails.setOnClickListener(this);

        bannerimageView = (ImageView) rootView.findViewById(R.id.bannerimageView);

        CircleImageView yourImageView = (CircleImageView) rootView.findViewById(R.id.logoImage);

        String logoPath = storeAccountStore.getResult().getLogoPath();
        Date sessionDateS = userp.getSessionExpireDate();

        String ventDates = CommonDateUtils.formatDate(sessionDateS);
        TextView viewversion = (TextView) rootView.findViewById(R.id.otherdetails);
        // With 3 store groups and an SMS balance of 50, this reads "Login Expire. <formatted
        // date>. 3 stores connected. Mobile. SMS Units. 50".
        viewversion.setText("Login Expire. " + ventDates + ". " +  storegroupids.size() +  " stores connected. Mobile. SMS Units. " + userp.getSmsBalance()  );


        // Without a logo path, the placeholder drawable is loaded directly, so the logo view is
        // never left empty.
        if (logoPath != null) {
            Uri y = Uri.parse(logoPath);
            Log.v("picassoLOGOPATH", logoPath);
            picasso.load(y).placeholder(R.drawable.image_placehoder) // optional
                    .error(R.drawable.image_placehoder)         // optional
                    .into(yourImageView);

            // This turns off Picasso's debug colour markers that show where each image was loaded
            // from.
            picasso.setIndicatorsEnabled(false);
        }else{
             Log.v("picassoLOGOPATH22", String.valueOf(logoPath));
            picasso.load(R.drawable.image_placehoder).into( yourImageView);
        }


        return rootView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (picasso != null) {
            // Shutting down releases this instance's resources. Setting the field to null lets the
            // next onCreateView build a new one.
            picasso.shutdown();
            picasso = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.viewDetails){
            // The extras pass the form id "profileinfo" and a screen title to the display
            // activity.
            Intent x = new Intent(getActivity(), StockerFragmentDisplayActivity.class);
            Bundle b = new Bundle();
            b.putString("formid", "profileinfo");
            b.putString("title", "Update Store & Account Profile");
            x.putExtras(b);
            startActivity(x);
        }
    }

    @Override
    public void onChanged(StoreWrapper storeWrapper) {

        // The views are looked up again from rootView on each change, since only the banner view
        // and the button are kept in fields.
        TextView viewempinfo = (TextView) rootView.findViewById(R.id.userInfoVal);
        viewempinfo.setText(storeWrapper.getResult().getBusinessname());

        CircleImageView yourImageView = (CircleImageView) rootView.findViewById(R.id.logoImage);
        String logoPath = storeWrapper.getResult().getLogoPath();
        List<ProductBanner> banners = storeWrapper.getResult().getBanners();
        Log.v("picassoLOGOPATH3", ""+banners);
        // Unlike onCreateView, a null logo path leaves whatever image is already shown.
        if (logoPath != null) {
            Uri y = Uri.parse(logoPath);
            Log.v("picassoLOGOPATH", logoPath);
            picasso.load(y).placeholder(R.drawable.image_placehoder) // optional
                    .error(R.drawable.image_placehoder)         // optional
                    .into(yourImageView);
        }

        // Only the first banner is loaded. An empty list leaves the banner view unchanged.
        if (!banners.isEmpty()){
            Uri y = Uri.parse(banners.get(0).getBannerUrl());
            picasso.load(y).placeholder(R.drawable.image_placehoder) // optional
                    .error(R.drawable.image_placehoder)         // optional
                    .into(bannerimageView);
        }
    }
}
