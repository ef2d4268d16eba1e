/*
 * Turns string keys into newly built screen fragments, and wraps lists of titled fragments in a
 * ViewPager adapter. getFragment walks a chain of case-insensitive key comparisons and returns a
 * new fragment from the first match, falling back to the sales-rep home fragment. The pager
 * methods take a list of NamedFragment entries, either looked up in the map or supplied by the
 * caller, and hand it to GenericPagerAdaptor. The adapter copies that list and serves pages and
 * tab titles from the copy by position. SlideTransformer is a separate page animation that callers
 * can attach to a ViewPager.
 */
package com.daldevex.storeharmony.stocker.fragments;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.stocker.accounting.alerts.BankRawSMSListDisplayFragment;
import com.daldevex.storeharmony.stocker.accounting.expenses.PostExpenseForStoreFragment;
import com.daldevex.storeharmony.stocker.accounting.purchases.fragments.PurchaseOrderPreviewFragment;
import com.daldevex.storeharmony.stocker.customers.fragments.CreateCustomerFragment;
import com.daldevex.storeharmony.stocker.customers.fragments.CustomersFragment;
import com.daldevex.storeharmony.stocker.customers.fragments.EditCustomerFragment;
import com.daldevex.storeharmony.stocker.customers.sms.SendSMSFormFragment;
import com.daldevex.storeharmony.stocker.home.cashier.StaffReportPaymentFragment;
import com.daldevex.storeharmony.stocker.home.cashier.StaffReportSummaryFragment;
import com.daldevex.storeharmony.stocker.home.fragments.SalesRepHomeFragment;
import com.daldevex.storeharmony.stocker.home.fragments.UserReferralListFragment;
import com.daldevex.storeharmony.stocker.home.fragments.WelcomeDashboardFragment;
import com.daldevex.storeharmony.stocker.home.reports.customer.CustomerGroupInfoFragment;
import com.daldevex.storeharmony.stocker.home.reports.inventory.ProductQueryReportFragment;
import com.daldevex.storeharmony.stocker.home.reports.payments.PaymentGroupHomeReportFragment;
import com.daldevex.storeharmony.stocker.home.reports.sales.SalesDetailsHomeReportFragment;
import com.daldevex.storeharmony.stocker.inventory.fragments.ConfirmDeleteInventoryFragment;
import com.daldevex.storeharmony.stocker.inventory.fragments.InventoryItemAuditFragment;
import com.daldevex.storeharmony.stocker.inventory.fragments.InventoryMasterListFragment;
import com.daldevex.storeharmony.stocker.inventory.fragments.ShippingAlertsFragment;
import com.daldevex.storeharmony.stocker.inventory.quickadd.BasicNewStockFormFragment;
import com.daldevex.storeharmony.stocker.inventory.services.CreateDeliveryServiceFragment;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductBasicEditPageFragment;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductPurchaseUpdateFragment;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductQuantityAddFragment;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductQuantityDeductFragment;
import com.daldevex.storeharmony.stocker.inventory.stockinfo.AboutProductFragment;
import com.daldevex.storeharmony.stocker.inventory.transfers.PendingTransferListFragment;
import com.daldevex.storeharmony.stocker.inventory.transfers.TransferredItemsDetailFragment;
import com.daldevex.storeharmony.stocker.inventory.vendors.CreateVendorFormFragment;
import com.daldevex.storeharmony.stocker.inventory.vendors.ShopVendorManagementListFragment;
import com.daldevex.storeharmony.stocker.invoices.fragments.InvoiceMasterListingFragment;
import com.daldevex.storeharmony.stocker.invoices.fragments.OrderReportFragment;
import com.daldevex.storeharmony.stocker.invoices.fragments.OrderStaffReportFragment;
import com.daldevex.storeharmony.stocker.invoices.fragments.SimpleCashierSalesListFragment;
import com.daldevex.storeharmony.stocker.invoices.fragments.SimpleSalesListFragment;
import com.daldevex.storeharmony.stocker.invoices.fragments.StaffReprintSalesInvoiceFragment;
import com.daldevex.storeharmony.stocker.market.LiveProductFeedFragment;
import com.daldevex.storeharmony.stocker.posales.checkout.DeliveryConfirmationInvoicePageFragment;
import com.daldevex.storeharmony.stocker.posales.checkout.pages.TicketSalesCheckoutFragment;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.InvoiceDocumentPageFragment;
import com.daldevex.storeharmony.stocker.profile.banks.BankAccountsListFragment;
import com.daldevex.storeharmony.stocker.profile.editorforms.CreateBankAccountFormFragment;
import com.daldevex.storeharmony.stocker.profile.editorforms.CreateEditCashierFragment;
import com.daldevex.storeharmony.stocker.profile.fragments.StoreAboutPolicyInfoFragment;
import com.daldevex.storeharmony.stocker.profile.fragments.StoreBannerImagesFragment;
import com.daldevex.storeharmony.stocker.profile.fragments.StoreInfoFragment;
import com.daldevex.storeharmony.stocker.profile.fragments.UserBasicPrinterSettingsFragment;
import com.daldevex.storeharmony.stocker.profile.fragments.UserEditProfileFragment;
import com.daldevex.storeharmony.stocker.profile.users.StoreUsersUpgradeListFragment;
import com.daldevex.storeharmony.stocker.template.PoiListFragment;
import com.daldevex.storeharmony.stocker.wallet.fragments.WalletReportFragment;
import com.daldevex.storeharmony.stocker.wallet.fragments.WalletResellerManageFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {

    /**
     * Keyed lists of titled fragments, read by getFragmentSet and getDefaultFragmentSet. Because
     * this is an instance field, each factory instance has its own map.
     */
    private final Map<String, ArrayList<NamedFragment>> MODULEMAP=new HashMap<>();

    /**
     * Each call builds a new factory, so callers share no state. The private constructor makes
     * this the only way to obtain one.
     */
    public static FragmentFactory getInstance(){

        return new FragmentFactory();
    }

    private FragmentFactory() {
    }


    /**
     * Looks up the fragment list stored under key and wraps it in a new adapter bound to the given
     * FragmentManager. It returns the same kind of adapter as getDefaultFragmentSet, but typed as
     * the base class.
     */
    public FragmentStatePagerAdapter getFragmentSet(FragmentManager manager, String key){

        ArrayList<NamedFragment> namedFragments=MODULEMAP.get(key);
        return new GenericPagerAdaptor(manager,namedFragments);
    }

    /**
     * Compares key against each known name with equalsIgnoreCase, so "VendorList" and "vendorlist"
     * open the same screen. The first matching branch wins, and every call returns a new fragment
     * instance. key must be non-null, because the comparison is called on it. Any key that matches
     * no branch, for example "reports", reaches the final return and yields SalesRepHomeFragment.
     */
    public Fragment getFragment(String key){
        if(key.equalsIgnoreCase("vendorlist")){
            return new ShopVendorManagementListFragment();

        }
        else if(key.equalsIgnoreCase("aboutproduct")){
            return  new AboutProductFragment();
        }
        else if(key.equalsIgnoreCase("auditreport")){
            return new InventoryItemAuditFragment();
        }
        else if(key.equalsIgnoreCase("editproduct")){
            return new ProductBasicEditPageFragment();
        }
        else if(key.equalsIgnoreCase("newpurchase")){
            return new ProductPurchaseUpdateFragment();
        }
        else if(key.equalsIgnoreCase("increaseproduct")){
            return new ProductQuantityAddFragment();
        }
        else if(key.equalsIgnoreCase("decreaseproduct")){
            return new ProductQuantityDeductFragment();
        }
        else if(key.equalsIgnoreCase("inventorylist")){
            return new InventoryMasterListFragment();
        }
        else if(key.equalsIgnoreCase("bankslist")){
           return  new BankAccountsListFragment();
        }
        else if(key.equalsIgnoreCase("banneredit")){
            // Fragments that have a newInstance factory are built through it, here with empty
            // strings for both arguments. They therefore receive an arguments bundle rather than
            // coming from the bare constructor.
            return StoreBannerImagesFragment.newInstance("","");
        }else if(key.equalsIgnoreCase("policyinfo")){
            return StoreAboutPolicyInfoFragment.newInstance("","");
        }
        else if(key.equalsIgnoreCase("profileinfo")){
            return StoreInfoFragment.newInstance("","");
        }
        else if(key.equalsIgnoreCase("supplierform")){
            return new CreateVendorFormFragment();
        }
        else if(key.equalsIgnoreCase("transfers")){
            return new TransferredItemsDetailFragment();
        }
        else if(key.equalsIgnoreCase("sendsmsform")){
            return new SendSMSFormFragment();
        }
        else if(key.equalsIgnoreCase("orderlist")){
            return new OrderReportFragment();
        }
        else if(key.equalsIgnoreCase("expenseform")){
            return new PostExpenseForStoreFragment();
        }else if(key.equalsIgnoreCase("customeredit")){
            return EditCustomerFragment.newInstance(null);
        }
       else if(key.equalsIgnoreCase("customerform")){
            // The create-customer screen is the only factory call in this chain that gets a
            // non-empty argument, the literal "form".
            return CreateCustomerFragment.newInstance("form");
        }
       else if(key.equalsIgnoreCase("banksmsscan")){
               return BankRawSMSListDisplayFragment.newInstance("","");
         }
      else if(key.equalsIgnoreCase("newstock")){
           return new BasicNewStockFormFragment();
       }
      else if(key.equalsIgnoreCase("profileedit")){
          return UserEditProfileFragment.newInstance("","");
      }
       else if(key.equalsIgnoreCase("printeredit")){
          return UserBasicPrinterSettingsFragment.newInstance("","");
      }
      else if(key.equalsIgnoreCase("addshippingfee")){
          return CreateDeliveryServiceFragment.newInstance("","");
      }
     else if(key.equalsIgnoreCase("bankform")){
          return CreateBankAccountFormFragment.newInstance("","");
      }
     else if(key.equalsIgnoreCase("userform")){
          return CreateEditCashierFragment.newInstance("","");
      }
     else if(key.equalsIgnoreCase("welcome")){
          return  new WelcomeDashboardFragment();
      }
     else if(key.equalsIgnoreCase("staffpaymentreport")){
          return  new StaffReportPaymentFragment();
      }
      else if(key.equalsIgnoreCase("staffsalesreport")){
          return  new SimpleCashierSalesListFragment();
      }
     else if(key.equalsIgnoreCase("paymentmodule")){
          return  new TicketSalesCheckoutFragment();
      }
      else if(key.equalsIgnoreCase("stafforders")){
          return  new OrderStaffReportFragment();
      }
      else if(key.equalsIgnoreCase("staffsales")){
          return  new StaffReprintSalesInvoiceFragment();
      }
     else if(key.equalsIgnoreCase("template")){
          return  PoiListFragment.newInstance("");
      }
      else if(key.equalsIgnoreCase("checkout")){
          return new InvoiceDocumentPageFragment();
      }
      else if(key.equalsIgnoreCase("bankslist")){
          return  new BankAccountsListFragment();
      }
    else if (key.equalsIgnoreCase("walletinfo")){
          return  new WalletReportFragment();
      }
      else if (key.equalsIgnoreCase("walletresellerinfo")){
          return  new WalletResellerManageFragment();
      }
      else if (key.equalsIgnoreCase("deletestock")){
          return  new ConfirmDeleteInventoryFragment();
      }
      else if (key.equalsIgnoreCase("delegatetransfer")){
          return  new PendingTransferListFragment();
      }
      else if (key.equalsIgnoreCase("updatepurchase")){
          // Same fragment class as the "newpurchase" key, so both names open the purchase update
          // screen.
          return  new ProductPurchaseUpdateFragment();
      }

     else if (key.equalsIgnoreCase("referform")){
          return  new UserReferralListFragment();
      }
      else if (key.equalsIgnoreCase("vendorfeed")){
          return  new LiveProductFeedFragment();
      }
      else if (key.equalsIgnoreCase("deliveryuserlist")){
          return  new StoreUsersUpgradeListFragment();
      }
      else if (key.equalsIgnoreCase("deliveryordersell")){
          return  new DeliveryConfirmationInvoicePageFragment();
      }
     else if (key.equalsIgnoreCase("popreview")){
          return  new PurchaseOrderPreviewFragment();
      }
      else if (key.equalsIgnoreCase("salesreport")){
          return  new SimpleSalesListFragment();
      }
     else if (key.equalsIgnoreCase("solditems")){
          return  new SalesDetailsHomeReportFragment();
      }
     else if (key.equalsIgnoreCase("paymentsreport")){
          return  new PaymentGroupHomeReportFragment();
      }
      else if (key.equalsIgnoreCase("cashierreport")){
          return  new StaffReportSummaryFragment();
      }
     else if (key.equalsIgnoreCase("customerreport")){
          return  new CustomerGroupInfoFragment();
      }
      else if (key.equalsIgnoreCase("finisheditems")){
          return  new ProductQueryReportFragment();
      }
     else if (key.equalsIgnoreCase("shipping")){
          return  new ShippingAlertsFragment();
      }


         // Default for every unmatched key, so getFragment never returns null.
         return new SalesRepHomeFragment();
    }

    /**
     * Same lookup as getFragmentSet, but it returns the concrete GenericPagerAdaptor so callers
     * can use addFragment and getIfragment on it.
     */
    public  GenericPagerAdaptor getDefaultFragmentSet(FragmentManager manager,String key){

        ArrayList<NamedFragment> namedFragments=MODULEMAP.get(key);
        return new GenericPagerAdaptor(manager,namedFragments);
    }

    /**
     * Wraps a list supplied by the caller instead of a map entry. The adapter copies the list, so
     * later changes to the caller's list do not reach the pager.
     */
    public GenericPagerAdaptor getCustomerFragmentSet(FragmentManager manager, ArrayList<NamedFragment> fragments){
       return    new GenericPagerAdaptor(manager,fragments);
    }


    private ArrayList<NamedFragment> buildPOSFragments(){
        ArrayList<NamedFragment> fragments=new ArrayList<>();
        return fragments;
    }

    private ArrayList<NamedFragment> buildInvoicesFragments(){
        ArrayList<NamedFragment> fragments=new ArrayList<>();
        InvoiceMasterListingFragment invoiceMasterListingFragment=InvoiceMasterListingFragment.newInstance("","");
        NamedFragment namedFragment1=new NamedFragment(invoiceMasterListingFragment,"Cloud");
        fragments.add(namedFragment1);
        return fragments;
    }

    private ArrayList<NamedFragment> buildCustomerFragments(){
        ArrayList<NamedFragment> fragments=new ArrayList<>();
        CustomersFragment customersFragment=CustomersFragment.newInstance("");
        NamedFragment namedFragment1=new NamedFragment(customersFragment,"Customers");
        fragments.add(namedFragment1);
        return fragments;
    }

    /**
     * FragmentStatePagerAdapter over a private copy of a NamedFragment list. Page count, page
     * fragments and tab titles are all read from that copy by position.
     */
    public static class GenericPagerAdaptor extends FragmentStatePagerAdapter {

        /**
         * Owned copy of the pages. The positions given to getItem and getPageTitle index into it,
         * from 0 to size minus 1.
         */
        private ArrayList<NamedFragment> ifragment;

        public GenericPagerAdaptor(FragmentManager fm, ArrayList<NamedFragment> ifragment) {

            super(fm);
            // Copying here keeps the adapter's page list independent of the list passed in. A null
            // list makes this copy throw.
            this.ifragment=new ArrayList<>(ifragment);
        }

        @Override
        public Fragment getItem(int position) {


                // Returns the stored instance rather than building a new one, so the same fragment
                // object serves its position every time the pager asks.
                return ifragment.get(position).fragment;

        }

        /**
         * Appends the page after all existing positions, then notifies the pager so it reads
         * getCount again and shows the new tab.
         */
        public void addFragment(NamedFragment namedFragment){
            ifragment.add(namedFragment);
            notifyDataSetChanged();
        }

        /**
         * Returns the live internal list, not a copy. Adding or removing through it skips
         * notifyDataSetChanged, so the pager sees no change until it is notified.
         */
        public ArrayList<NamedFragment> getIfragment() {
            return ifragment;
        }

        @Override
        public int getCount() {
            return ifragment.size();
        }

        /**
         * An explicit string title takes priority. Entries built with a resource id have a null
         * title and are resolved through the fragment's Context.
         */
        @Override
        public CharSequence getPageTitle (int position){


                NamedFragment namedFragment=ifragment.get(position);

                if (namedFragment.title == null) {
                    // getContext is null until the page fragment is attached, so an unattached
                    // page yields a null title instead of a resource lookup.
                    Context context = namedFragment.fragment.getContext();
                    return context != null ? context.getString(namedFragment.titleRes) : null;
                }
                // Wraps the plain title in a SpannableString, which the tab strip can display as a
                // CharSequence.
                SpannableString ss2=  new SpannableString(namedFragment.title);
                return ss2;

        }
    }

    /**
     * Pairs a page fragment with its tab title, given either as text or as a string resource id.
     * Each constructor sets only one of the two, leaving title null or titleRes at zero.
     */
    public static class NamedFragment{

        private Fragment fragment;
        private String title;

        private int titleRes;
        public NamedFragment(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }

        public NamedFragment(Fragment fragment, int titleRes) {
            this.fragment = fragment;
            this.titleRes = titleRes;
        }
    }

    /**
     * Page transformer for ViewPager. The page at or left of centre stays full size and opaque.
     * The page on the right is held in place behind it, fading in and growing from three-quarter
     * size as its position falls toward 0.
     */
    public static class SlideTransformer implements  ViewPager.PageTransformer{


        /**
         * Smallest scale a page reaches, at position 1.
         */
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View page, float position) {

            // Used to cancel the pager's own horizontal offset for the page on the right.
            int pageWidth = page.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Resets every property the (0,1] branch changes. The same page view passes
                // through that branch while scrolling and would otherwise keep its last fade,
                // offset and scale.
                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                page.setAlpha(1 - position);

                // Counteract the default slide transition
                page.setTranslationX(pageWidth * -position);
                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // Worked example: at position 0.5, alpha is 0.5 and translationX is minus half the
                // width, so the page stays where it is. Scale is 0.75 + 0.25 × 0.5 = 0.875; it
                // reaches 0.75 at position 1 and 1 at position 0.
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);


            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0);
            }
        }
    }
}
