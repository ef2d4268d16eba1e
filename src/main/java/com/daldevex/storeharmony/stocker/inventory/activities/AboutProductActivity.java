/*
 * Shows one product, taken from the launching intent, inside a single container and swaps that
 * container among an info page, a purchase-update form, an audit page and a basic-edit form.
 * onCreate puts the info page in first. The bottom-navigation listener replaces the container's
 * fragment with the page matching the chosen item and hands the same product object to each page.
 * The product-update callback has an empty body, so updates reported by the child pages cause no
 * action here.
 */
package com.daldevex.storeharmony.stocker.inventory.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.callbacks.IProductUpdateListener;
import com.daldevex.storeharmony.stocker.inventory.fragments.InventoryItemAuditFragment;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductBasicEditPageFragment;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductPurchaseUpdateFragment;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductUpdateFlag;
import com.daldevex.storeharmony.stocker.inventory.stockinfo.AboutProductFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class AboutProductActivity extends AppCompatActivity  implements IProductUpdateListener {


    /**
     * The product this screen shows, read once in onCreate and then reused, never re-read, by
     * every page the navigation listener builds.
     */
    private Product product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a Serializable Product under the key "product";
        // getExtras() and the cast happen before the layout is set, so the product is ready when
        // the first page is built.
        product= (Product) getIntent().getExtras().getSerializable("product");
        setContentView(R.layout.activity_about_product);
        AboutProductFragment aboutProduct=AboutProductFragment.newInstance(product);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace keeps exactly one page in the container, and without addToBackStack the Back key
        // leaves the activity rather than returning to an earlier page.
        fragmentTransaction.replace(R.id.alphaSlider, aboutProduct);
        fragmentTransaction.commit();


    }



    private TextView mTextMessage;

    /**
     * Maps four menu ids to pages; returning true marks the item as selected, while the false at
     * the end leaves the selection unchanged for any other id.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.product_info:

                    // The header label is switched before the fragment swap so it names the page
                    // being shown.
                    mTextMessage.setText(R.string.about_product_home_label);
                    AboutProductFragment aboutProduct=AboutProductFragment.newInstance(product);

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.alphaSlider, aboutProduct);
                    fragmentTransaction.commit();
                    return true;
                case R.id.product_purchase:
                    mTextMessage.setText(R.string.about_product_purchase_label);
                    ProductPurchaseUpdateFragment productPurchase=ProductPurchaseUpdateFragment.newInstance(product);

                    FragmentManager fragmentManager2 = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
                    fragmentTransaction2.replace(R.id.alphaSlider, productPurchase);
                    fragmentTransaction2.commit();

                    return true;
                case R.id.product_report:
                    mTextMessage.setText(R.string.about_product_audit_label);
                    // Unlike the other pages, the audit page is built with its no-argument
                    // constructor and gets the product through an arguments Bundle under "param1".
                    InventoryItemAuditFragment inventoryAudit= new InventoryItemAuditFragment();


                    Bundle info2 = new Bundle();
                    info2.putSerializable("param1", product);


                    inventoryAudit.setArguments(info2);

                    FragmentManager fragmentManager3 = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction3 = fragmentManager3.beginTransaction();
                    fragmentTransaction3.replace(R.id.alphaSlider, inventoryAudit);
                    fragmentTransaction3.commit();

                    return true;
                case R.id.product_update:
                    mTextMessage.setText(R.string.about_product_update_label);

                    ProductBasicEditPageFragment productEdit=ProductBasicEditPageFragment.newInstance(product);

                    FragmentManager fragmentManager4 = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction4 = fragmentManager4.beginTransaction();
                    fragmentTransaction4.replace(R.id.alphaSlider, productEdit);
                    fragmentTransaction4.commit();
                    return true;
            }
            return false;
        }
    };
    /**
     * Empty: child pages may report an update, but this activity keeps showing the product it was
     * started with.
     */
    @Override
    public void onUpdateProduct(ProductUpdateFlag flag, Product newProductValue) {

    }
}
