package com.daldevex.storeharmony.stocker.home.adapters;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.droid.utils.tools.CommonDataUtils;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.droid.utils.tools.SpikeGSMUtils;
import com.daldevex.storeharmony.api.model.AdBanner;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.BankProcessedText;
import com.daldevex.storeharmony.api.model.BankSMSPost;
import com.daldevex.storeharmony.api.model.Category;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.CustomerSalesReportGroup;
import com.daldevex.storeharmony.api.model.Expense;
import com.daldevex.storeharmony.api.model.InventoryDelegateGroupInfo;
import com.daldevex.storeharmony.api.model.ItemAuditReport;
import com.daldevex.storeharmony.api.model.MessageBulk;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.MobileReturnOrderItem;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentGateway;
import com.daldevex.storeharmony.api.model.PaymentReport;
import com.daldevex.storeharmony.api.model.PaymentReportGroup;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ProductAnalyticsData1;
import com.daldevex.storeharmony.api.model.PurchaseOrder;
import com.daldevex.storeharmony.api.model.SalesReportDetailsSummary;
import com.daldevex.storeharmony.api.model.SalesStaffAnalysisBean;
import com.daldevex.storeharmony.api.model.ShippingOrder;
import com.daldevex.storeharmony.api.model.ShopVendor;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.StoreInfo;
import com.daldevex.storeharmony.api.model.StoreIntel;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.api.model.UserReferral;
import com.daldevex.storeharmony.api.model.WalletReport;
import com.daldevex.storeharmony.api.modellocal.AuditTypes;
import com.daldevex.storeharmony.api.modellocal.ExpenseAccounts;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.ConvertUtil;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.inventory.callbacks.RecordSelectionListener;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.StockPhoto;
import com.daldevex.storeharmony.stocker.inventory.stockin.AddStockPictureInfoFragment;
import com.daldevex.storeharmony.stocker.models.Banks;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments.FooterItem;
import com.daldevex.storeharmony.stocker.printing.PrintRequest;
import com.daldevex.storeharmony.stocker.template.GlideUtility;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Implements both listener interfaces because text views and the info layout report through
 * onClick, while the two buttons report through onTouch with the MotionEvent attached.
 */
public class HomeReportFeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

    /**
     * The root row view, given to super and kept here because bind methods tag it with the bound
     * record and switch its background between the bordered selection drawable and none. It is
     * also the third argument of every listener call, which lets the listener reach the tag.
     */
    private View container;
    /**
     * Main title line of the row. Clicks on it are forwarded to the listener, and every bind
     * method writes its text except displayAdBanner.
     */
    private TextView recordInfo;
    /**
     * Secondary line under the title. updateFooterItem can hide it and is the only method that
     * sets it VISIBLE again, and the three order-history binders give it a rounded background that
     * no method removes.
     */
    private TextView recordCode;

    /**
     * Label and value for a count. Many binders set text here and then hide both views, so that
     * text only shows if a later bind makes them visible. The label also forwards clicks to the
     * listener.
     */
    private TextView numberInfoLabel;
    private TextView numberInfo;

    /**
     * Label and value for an amount. Several binders put data into the label rather than a
     * caption, such as a unit price, receipt number, transaction id, date or available quantity,
     * with the value view holding the total or amount.
     */
    private TextView priceInfoLabel;
    private TextView priceInfo;

    /**
     * Row containers. The general info layout forwards clicks; infoPanel is hidden by some binders
     * and never shown again by this class; actionButtonLayout holds both buttons and starts
     * hidden.
     */
    private LinearLayout generalItemInfoLayout;
    private LinearLayout infoPanel;
    private LinearLayout actionButtonLayout;

    /**
     * Status badge. It starts hidden and is made visible only by the mobile-order binders when the
     * payment status is PAID.
     */
    private TextView tagInfo;

    /**
     * Row action buttons. Their labels change per record type and per selection state, and a few
     * binders also tag them with the record so a handler that receives the button view can read
     * the record back from it.
     */
    private Button actionButton;
    private Button actionButton2;
    /**
     * Photo or avatar view, hidden at construction and made visible by the binders that load or
     * set an image.
     */
    private ImageView itemImage;

    /**
     * Resolved once per holder and reused as both placeholder and error image for every Glide
     * load, and set directly when a product has no item id.
     */
    private Drawable mImagePlaceholder;

    /**
     * Picasso instance supplied by the adapter, used only by the two updateOrderItemRequest
     * overloads.
     */
    private Picasso picasso;
    /**
     * Local SQLite store taken from the application singleton, read by the order-history binders
     * to find a PrintRequest for each receipt number.
     */
    private SQLKeepDataEntityManager sqlmanager;

    /**
     * Receives clicks and button presses. It may be null, in which case both handlers return
     * without reporting anything.
     */
    private RecordSelectionListener clickListener;

    /**
     * Looks up every child view once so later binds reuse the references. Listener wiring is
     * guarded against views missing from the layout, but the bind methods dereference their views
     * without checks, so a layout used with a given bind method must contain every view that
     * method touches.
     */
    public HomeReportFeedViewHolder(View container, RecordSelectionListener clickListener, Picasso picasso) {
        super(container);

        this.picasso = picasso;

        this.container = container;
        this.clickListener = clickListener;

        // ContextCompat resolves the drawable against the row's own context, so the theme of the
        // inflating context applies to the placeholder.
        mImagePlaceholder = ContextCompat.getDrawable(container.getContext(), R.drawable.image_placehoder);

        recordInfo = (TextView) container.findViewById(R.id.recordInfo);
        recordCode = (TextView) container.findViewById(R.id.recordCode);

        numberInfoLabel = (TextView) container.findViewById(R.id.numberInfoLabel);
        numberInfo = (TextView) container.findViewById(R.id.numberInfo);

        tagInfo = (TextView) container.findViewById(R.id.tagInfo);

        actionButton = (Button) container.findViewById(R.id.actionButton);
        actionButton2 = (Button) container.findViewById(R.id.actionButton2);

        priceInfoLabel = (TextView) container.findViewById(R.id.priceInfoLabel);
        priceInfo = (TextView) container.findViewById(R.id.priceInfo);

        generalItemInfoLayout = (LinearLayout) container.findViewById(R.id.generalItemInfoLayout);
        infoPanel = (LinearLayout) container.findViewById(R.id.infoPanel);
        actionButtonLayout = (LinearLayout) container.findViewById(R.id.actionButtonLayout);

        itemImage = (ImageView) container.findViewById(R.id.itemImage);

        // Tappable text and layout areas use click listeners, so for them the listener receives a
        // null MotionEvent.
        if (generalItemInfoLayout != null) {
            generalItemInfoLayout.setOnClickListener(this);
        }
        // Buttons use the touch listener instead, so they report on finger down and pass the
        // MotionEvent through to the listener.
        if (actionButton != null) {
            actionButton.setOnTouchListener(this);
        }
        // The second button starts hidden; each binder that needs it sets it VISIBLE explicitly in
        // its selected branch.
        if (actionButton2 != null) {
            actionButton2.setOnTouchListener(this);
            actionButton2.setVisibility(View.GONE);
        }
        if (recordInfo != null) {
            recordInfo.setOnClickListener(this);
        }

        // GONE removes the image from layout entirely, so rows of record types without a photo
        // take no space for it until a binder shows it.
        if (itemImage != null) {
            itemImage.setOnClickListener(this);
            itemImage.setVisibility(View.GONE);
        }

        if (numberInfoLabel != null) {
            numberInfoLabel.setOnClickListener(this);
        }
        // The action panel and badge start hidden; selection branches show the panel when the
        // bound record equals the selected one.
        if (actionButtonLayout != null) {
            actionButtonLayout.setVisibility(View.GONE);
        }

        if (tagInfo != null) {
            tagInfo.setVisibility(View.GONE);
        }

        // Fetched once at construction; processItemPhoto reads the store through the application
        // again rather than through this field.
        sqlmanager = MyApplication.getInstance().getSqlKeep();
    }

    /**
     * Forwards the tapped view, the row's adapter position and the container, with a null event
     * marking this as a click. getAdapterPosition returns RecyclerView.NO_POSITION, which is -1,
     * when the row has no current adapter position, such as during a removal, so the listener has
     * to allow for it.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.itemClicked(v, getAdapterPosition(), container, null);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is reported, so one press yields one callback rather than one per move
        // and up event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (clickListener != null) {
                clickListener.itemClicked(v, getAdapterPosition(), container, event);
            }
        }
        // Returning true consumes every touch event on the buttons, so their own onTouchEvent
        // never runs; that means no pressed-state change and no OnClickListener on them would
        // fire.
        return true;
    }

    /**
     * Binds a sales summary with no selection state. It changes neither backgrounds nor
     * visibility, so the row shows whatever the constructor defaults or a previous bind on this
     * holder left.
     */
    public void update(SalesReportDetailsSummary itemSummary) {
        container.setTag(itemSummary);

        recordCode.setText(itemSummary.getItemId());
        recordInfo.setText(itemSummary.getItemName());

        numberInfoLabel.setText("Qty Sold");
        // Quantity and amount go through the shared CommonUtils formatters, the same pair most
        // product rows use.
        numberInfo.setText(CommonUtils.formatDouble(itemSummary.getTotalQtySold()));

        priceInfoLabel.setText("Total Price");
        priceInfo.setText(CommonUtils.formatToOrdinaryViewable(itemSummary.getTotalAmountSold()));
    }

    /**
     * Binds one payment-method group; it has no selection state and leaves visibility untouched.
     */
    public void updatePayments(PaymentReportGroup paymentReportGroup) {
        container.setTag(paymentReportGroup);

        // The group's variable name fills both the code line and the title.
        recordCode.setText(paymentReportGroup.getVariableName());
        recordInfo.setText(paymentReportGroup.getVariableName());

        numberInfoLabel.setText("Total Uses");
        // longValue drops any fractional part of the volume before formatting, so a volume of 3.7
        // would show as 3.
        numberInfo.setText(CommonUtils.formatDouble(paymentReportGroup.getTotalVolume().longValue()));

        priceInfoLabel.setText("Total Accepted");
        priceInfo.setText(CommonUtils.formatToOrdinaryViewable(paymentReportGroup.getTotalValue()));
    }

    /**
     * Binds a customer's sales group; the count comes from getTotalCount through longValue and the
     * spend from the total sell price.
     */
    public void updateCustomer(CustomerSalesReportGroup customerSalesReportGroup) {
        container.setTag(customerSalesReportGroup);

        recordCode.setText(customerSalesReportGroup.getCustomerId());
        recordInfo.setText(customerSalesReportGroup.getCustomerName());

        numberInfoLabel.setText("Vists");
        numberInfo.setText(CommonUtils.formatDouble(customerSalesReportGroup.getTotalCount().longValue()));

        priceInfoLabel.setText("Total Spend");
        priceInfo.setText(CommonUtils.formatToOrdinaryViewable(customerSalesReportGroup.getTotalSellPrice()));
    }

    /**
     * Staff summary row. The selected staff member gets two actions, View Payments and View Sales;
     * the container tag holds the bean for both, so the listener tells the actions apart by the
     * button view it receives.
     */
    public void updateStaff(SalesStaffAnalysisBean salesStaffAnalysisBean, SalesStaffAnalysisBean selectedStaffAnalysisBean) {
        container.setTag(salesStaffAnalysisBean);

        if (selectedStaffAnalysisBean != null && selectedStaffAnalysisBean.equals(salesStaffAnalysisBean)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("View Payments");
            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setText("View Sales");
        } else {
            container.setBackground(null);

            actionButtonLayout.setVisibility(View.GONE);
            actionButton2.setVisibility(View.GONE);
        }

        // The quantity string is prefixed to a fixed suffix, so a getTotalQtyStr of 12 gives 12
        // Products Sold.
        recordCode.setText(salesStaffAnalysisBean.getTotalQtyStr() + " Products Sold");
        recordInfo.setText(salesStaffAnalysisBean.getStaffName());

        numberInfoLabel.setText("Total Checkouts");
        numberInfo.setText(CommonUtils.formatDouble(salesStaffAnalysisBean.getTotalCount().longValue()));

        priceInfoLabel.setText("Total Sales");
        priceInfo.setText(CommonUtils.formatToOrdinaryViewable(salesStaffAnalysisBean.getTotalSellPrice()));
    }

    /**
     * Binds a receipt footer entry with no selection state; it shows a title, an optional comment
     * and a value.
     */
    public void updateFooterItem(FooterItem footerItem) {
        container.setTag(footerItem);

        recordInfo.setText(footerItem.getTitle());
        // A null comment hides the code line. Since this is the only method that sets that line
        // VISIBLE, a holder hidden here keeps it hidden in other binders until this method runs
        // again with a comment.
        if (footerItem.getComments() != null) {
            recordCode.setText(footerItem.getComments());
            recordCode.setVisibility(View.VISIBLE);
        } else {
            recordCode.setVisibility(View.GONE);
        }

        // The quantity pair is blanked and hidden so footer rows show only title, comment and
        // value.
        numberInfoLabel.setText("Qty");
        numberInfoLabel.setVisibility(View.GONE);
        numberInfo.setText("");
        numberInfo.setVisibility(View.GONE);

        // The same value text goes into both the label and the value view.
        priceInfoLabel.setText(footerItem.getValue());
        priceInfo.setText(footerItem.getValue());

    }

    /**
     * Resolves a photo Uri for an id. It queries the StockPhoto table through
     * StockPhotoQueryStrParameter and, when any row matches, parses that row's stored path;
     * otherwise it builds the cloud download address by appending the id. A query runs on each
     * call, which here means once per bind that shows a photo.
     */
    public Uri processItemPhoto(String itemId) {
        List<StockPhoto> stockPhotos = MyApplication.getInstance().getSqlKeep().searchItems(StockPhoto.class,
                new AddStockPictureInfoFragment.StockPhotoQueryStrParameter(itemId));
        // Uri.EMPTY is only the starting value; one of the two branches below always replaces it.
        Uri uri = Uri.EMPTY;
        // When several photos match the id, only the first row returned is used.
        if (!stockPhotos.isEmpty()) {
            // check local
            StockPhoto stockPhoto = stockPhotos.get(0);
            uri = Uri.parse(stockPhoto.getPhotoPathUri());
        } else {
            // check cloud
            uri = Uri.parse("https://files.example/service/cloudget/" + itemId);
        }
        return uri;
    }


    /**
     * Product overload: the title is built from the product's name, colour and size, the tag is
     * the order line, and the photo is loaded through Picasso.
     */
    public void updateOrderItemRequest(Product product, OrderItemRequest orderItemRequest, OrderItemRequest selectedOrderItemRequest) {
        container.setTag(orderItemRequest);

        String prodColor = product.getColor();
        String prodSize = product.getSize();
        String prodName = product.getItemName();

        // Starts from the name, then adds colour and size, each preceded by a space only when
        // non-empty: name Shirt, colour Red and an empty size give Shirt Red. Colour and size must
        // be non-null because isEmpty is called on them.
        StringBuilder prodStr = new StringBuilder();
        prodStr.append(prodName);

        if (!prodColor.isEmpty()) {
            prodStr.append(" ");
            prodStr.append(prodColor);
        }

        if (!prodSize.isEmpty()) {
            prodStr.append(" ");
            prodStr.append(prodSize);
        }

        // Selection only changes the background here; the action panel is left as the constructor
        // or a previous bind set it.
        if (selectedOrderItemRequest != null && selectedOrderItemRequest.equals(orderItemRequest)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);
        } else {
            container.setBackground(null);
        }

        // The code line always reads Item Code: followed by the request's barcode.
        recordCode.setText("Item Code: " + orderItemRequest.getBarcode());
        recordInfo.setText(prodStr.toString());

        // The label text is set but the label is hidden, so only the bare quantity shows.
        numberInfoLabel.setText("Qty");
        numberInfoLabel.setVisibility(View.GONE);
        numberInfo.setText(CommonUtils.formatDouble(orderItemRequest.getQuantity()));

        // The value view shows the line total, the unit price multiplied by the quantity through
        // CommonMathsCalc.multiply, while the label shows the unit price alone, so the row reads
        // unit price beside line total.
        priceInfo.setText(CommonUtils.formatToOrdinaryViewable(CommonMathsCalc.multiply(orderItemRequest.getUnitprice(),
                orderItemRequest.getQuantity())));
        priceInfoLabel.setText(CommonUtils.formatToOrdinaryViewable(orderItemRequest.getUnitprice()));

        itemImage.setVisibility(View.VISIBLE);

        // The lookup uses the order line's item id, so a locally stored stock photo wins over the
        // cloud copy.
        Uri uri = processItemPhoto(orderItemRequest.getItemId());
        Log.v("ITEM_PATH", "" + uri.toString());
        // Picasso shows the placeholder while loading and on failure. into() binds the request to
        // this ImageView, so a newer load into the same recycled view replaces an older one still
        // in flight.
        picasso
                .load(uri)
                .placeholder(R.drawable.image_placehoder)
                .error(R.drawable.image_placehoder)
                .into(itemImage);
        // Applies to the whole Picasso instance passed into the holder, not just this image. From
        // the first bind of this row type on, loads through that instance draw no Picasso
        // source indicators.
        picasso.setIndicatorsEnabled(false);
    }

    /**
     * Overload without a Product: the title is the request's own item name instead of name plus
     * colour and size; the code line, total and Picasso photo load work as in the overload above.
     */
    public void updateOrderItemRequest(OrderItemRequest orderItemRequest, OrderItemRequest selectedOrderItemRequest) {
        container.setTag(orderItemRequest);
        if (selectedOrderItemRequest != null && selectedOrderItemRequest.equals(orderItemRequest)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);
        } else {
            container.setBackground(null);
        }

        recordCode.setText("Item Code: " + orderItemRequest.getBarcode());
        recordInfo.setText(orderItemRequest.getItemName());

        numberInfoLabel.setText("Qty");
        numberInfoLabel.setVisibility(View.GONE);
        numberInfo.setText(CommonUtils.formatDouble(orderItemRequest.getQuantity()));

        priceInfo.setText(CommonUtils.formatToOrdinaryViewable(CommonMathsCalc.multiply(orderItemRequest.getUnitprice(),
                orderItemRequest.getQuantity())));
        priceInfoLabel.setText(CommonUtils.formatToOrdinaryViewable(orderItemRequest.getUnitprice()));

        itemImage.setVisibility(View.VISIBLE);

        Uri uri = processItemPhoto(orderItemRequest.getItemId());
        Log.v("ITEM_PATH", "" + uri.toString());
        picasso
                .load(uri)
                .placeholder(R.drawable.image_placehoder)
                .error(R.drawable.image_placehoder)
                .into(itemImage);
        picasso.setIndicatorsEnabled(false);
    }

    /**
     * Edit variant of the order line. Quantity and line total both use getNetQuantityDiff, the
     * remaining quantity, instead of the ordered quantity, and no photo is loaded.
     */
    public void updateOrderItemRequestForEdit(OrderItemRequest orderItemRequest, OrderItemRequest selectedOrderItemRequest) {
        container.setTag(orderItemRequest);

        if (selectedOrderItemRequest != null && selectedOrderItemRequest.equals(orderItemRequest)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText("Item Code: " + orderItemRequest.getBarcode());
            recordInfo.setText(orderItemRequest.getItemName());

            numberInfoLabel.setText("Qty Remain: ");
            numberInfoLabel.setVisibility(View.VISIBLE);
            numberInfo.setText(CommonUtils.formatDouble(orderItemRequest.getNetQuantityDiff()));

            // The total is unit price times remaining quantity, so it shrinks as units are removed
            // from the line.
            priceInfo.setText(CommonUtils.formatToOrdinaryViewable(CommonMathsCalc.multiply(orderItemRequest.getUnitprice(),
                    orderItemRequest.getNetQuantityDiff())));
            priceInfoLabel.setText(CommonUtils.formatToOrdinaryViewable(orderItemRequest.getUnitprice()));

            // Selected lines offer Remove 1 and All; the listener tells them apart by which button
            // view it receives.
            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("Remove 1");
            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setText("All");
        } else {
            container.setBackground(null);

            recordCode.setText("Item Code: " + orderItemRequest.getBarcode());
            recordInfo.setText(orderItemRequest.getItemName());

            numberInfoLabel.setText("Qty Remain:");
            numberInfoLabel.setVisibility(View.VISIBLE);
            numberInfo.setText(CommonUtils.formatDouble(orderItemRequest.getNetQuantityDiff()));

            priceInfo.setText(CommonUtils.formatToOrdinaryViewable(CommonMathsCalc.multiply(orderItemRequest.getUnitprice(),
                    orderItemRequest.getNetQuantityDiff())));
            // Unselected lines hide the action panel but leave the second button's own visibility
            // as it was.
            actionButtonLayout.setVisibility(View.GONE);
            priceInfoLabel.setText(CommonUtils.formatToOrdinaryViewable(orderItemRequest.getUnitprice()));
        }
    }

    /**
     * Return line for a mobile order. Both branches fill identical text, so selection only changes
     * the background and leaves the action panel untouched.
     */
    public void updateMobileReturnOrderItem(MobileReturnOrderItem mobileReturnOrderItem, MobileReturnOrderItem selectedMobileReturnOrderItem) {
        container.setTag(mobileReturnOrderItem);

        if (selectedMobileReturnOrderItem != null && selectedMobileReturnOrderItem.equals(mobileReturnOrderItem)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText("Item Code: " + mobileReturnOrderItem.getBarcode());
            recordInfo.setText(mobileReturnOrderItem.getItemName());

            numberInfoLabel.setText("Qty");
            numberInfoLabel.setVisibility(View.VISIBLE);
            numberInfo.setText(CommonUtils.formatDouble(mobileReturnOrderItem.getQuantity()));

            // The total multiplies the sold price by the returned quantity through
            // CommonMathsCalc.multiply; the label shows the sold price alone.
            priceInfo.setText(CommonUtils.formatToOrdinaryViewable(CommonMathsCalc.multiply(mobileReturnOrderItem.getSoldPrice(),
                    mobileReturnOrderItem.getQuantity())));
            priceInfoLabel.setText(CommonUtils.formatToOrdinaryViewable(mobileReturnOrderItem.getSoldPrice()));
        } else {
            container.setBackground(null);

            recordCode.setText("Item Code: " + mobileReturnOrderItem.getBarcode());
            recordInfo.setText(mobileReturnOrderItem.getItemName());

            numberInfoLabel.setText("Qty");
            numberInfoLabel.setVisibility(View.VISIBLE);
            numberInfo.setText(CommonUtils.formatDouble(mobileReturnOrderItem.getQuantity()));

            priceInfo.setText(CommonUtils.formatToOrdinaryViewable(CommonMathsCalc.multiply(mobileReturnOrderItem.getSoldPrice(),
                    mobileReturnOrderItem.getQuantity())));
            priceInfoLabel.setText(CommonUtils.formatToOrdinaryViewable(mobileReturnOrderItem.getSoldPrice()));
        }
    }

    /**
     * Bank account row for account management. Both branches show account name and bank short name
     * joined by a vertical bar, the full bank name and the account number.
     */
    public void updateBanks(BankAccount bankAccount, BankAccount selectedBankAccount) {
        container.setTag(bankAccount);
        if (selectedBankAccount != null && selectedBankAccount.equals(bankAccount)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(bankAccount.getUserBankAccName() + " | " + bankAccount.getBankShortName());
            recordInfo.setText(bankAccount.getBankFullName());

            // The bank code is written to the number pair but both views are hidden, so it never
            // shows.
            numberInfoLabel.setText("Code");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(bankAccount.getBankCode());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Acc #");
            priceInfo.setText(bankAccount.getUserBankAccNo());

            // Selected accounts get a single Disable button; the second button's text is set to
            // Edit but it stays hidden.
            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("Disable");

            actionButton2.setVisibility(View.GONE);
            actionButton2.setText("Edit");
        } else {
            container.setBackground(null);

            recordCode.setText(bankAccount.getUserBankAccName() + " | " + bankAccount.getBankShortName());
            recordInfo.setText(bankAccount.getBankFullName());

            numberInfoLabel.setText("Code");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(bankAccount.getBankCode());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Acc #");
            priceInfo.setText(bankAccount.getUserBankAccNo());

            actionButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Bank account row for picking a transfer target; text matches updateBanks and only the
     * selected action differs.
     */
    public void updateBanksForTransfer(BankAccount bankAccount, BankAccount selectedBankAccount) {
        container.setTag(bankAccount);
        if (selectedBankAccount != null && selectedBankAccount.equals(bankAccount)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(bankAccount.getUserBankAccName() + " | " + bankAccount.getBankShortName());
            recordInfo.setText(bankAccount.getBankFullName());

            numberInfoLabel.setText("Code");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(bankAccount.getBankCode());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Acc #");
            priceInfo.setText(bankAccount.getUserBankAccNo());

            // The selected account offers Transfer Now; the second button is given text but kept
            // hidden.
            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("Transfer Now");

            actionButton2.setVisibility(View.GONE);
            actionButton2.setText("Try");
        } else {
            container.setBackground(null);

            recordCode.setText(bankAccount.getUserBankAccName() + " | " + bankAccount.getBankShortName());
            recordInfo.setText(bankAccount.getBankFullName());

            numberInfoLabel.setText("Code");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(bankAccount.getBankCode());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Acc #");
            priceInfo.setText(bankAccount.getUserBankAccNo());

            actionButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Referral row. Both branches hide the action panel, so selection only changes the background
     * and the Remind Now label is never visible.
     */
    public void updateUserReferral(UserReferral userReferral, UserReferral selectedUserReferral) {
        container.setTag(userReferral);
        if (selectedUserReferral != null && selectedUserReferral.equals(userReferral)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordInfo.setText(userReferral.getMerchantName());
            // The code line joins the merchant contact and the user state with a vertical bar; the
            // same state also goes into the hidden number value.
            recordCode.setText(userReferral.getMerchantContact() + " | " + userReferral.getUserState());

            numberInfoLabel.setText("Status");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(userReferral.getUserState());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Last Active");
            // Last activity is formatted with CommonDateUtils.formatDate3.
            priceInfo.setText(CommonDateUtils.formatDate3(userReferral.getLastActive()));

            actionButtonLayout.setVisibility(View.GONE);
            actionButton.setText("Remind Now");

            actionButton2.setVisibility(View.GONE);
            actionButton2.setText("Try");
        } else {
            container.setBackground(null);

            recordInfo.setText(userReferral.getMerchantName());
            recordCode.setText(userReferral.getMerchantContact() + " | " + userReferral.getUserState());

            numberInfoLabel.setText("Status");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(userReferral.getUserState());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Last Active");
            priceInfo.setText(CommonDateUtils.formatDate3(userReferral.getLastActive()));

            actionButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Payment destination shown on an invoice; never highlighted. The label carries the account
     * holder name and the value the account number.
     */
    public void updateBankForInvoice(BankAccount bankAccount) {
        container.setTag(bankAccount);
        container.setBackground(null);

        recordCode.setText("Transfer To");
        recordInfo.setText(bankAccount.getBankFullName());

        numberInfoLabel.setText("Code");
        numberInfoLabel.setVisibility(View.GONE);
        numberInfo.setText(bankAccount.getBankCode());
        numberInfo.setVisibility(View.GONE);

        priceInfoLabel.setText(bankAccount.getUserBankAccName());
        priceInfo.setText(bankAccount.getUserBankAccNo());

        actionButtonLayout.setVisibility(View.GONE);
    }


    /**
     * Payment gateway row; never highlighted, and only the second button is ever shown here.
     */
    public void displayPaymentGateway(PaymentGateway orderPaymentGateway) {
        container.setTag(orderPaymentGateway);
        container.setBackground(null);

        // Unpaid gateways show the gateway's policy remark; fully paid ones show a fixed message
        // instead.
        if(!orderPaymentGateway.getPaidFully()) {
            recordCode.setText(orderPaymentGateway.getPolicyRemark());
        }else{
            recordCode.setText("This order has been paid for by the customer already");
        }
        recordInfo.setText(orderPaymentGateway.getGatewayType());

        numberInfoLabel.setText("Code");
        numberInfoLabel.setVisibility(View.GONE);
        numberInfo.setText("" + orderPaymentGateway.getGatewayProcessingRate());
        numberInfo.setVisibility(View.GONE);

        // infoPanel is hidden here and no method in this class sets it visible again, so it stays
        // hidden for later binds of this holder.
        infoPanel.setVisibility(View.GONE);

        priceInfoLabel.setText(orderPaymentGateway.getGatewayProviderName());
        priceInfo.setText(orderPaymentGateway.getAccountNo());
        // priceInfo is hidden as well, and no method in this class shows it again, so later binds
        // on this holder write text into an invisible view.
        priceInfo.setVisibility(View.GONE);

        if(!orderPaymentGateway.getPaidFully()) {
            actionButtonLayout.setVisibility(View.VISIBLE);

            // The first button is hidden; only displaySimpleSalesOrderHistoryItemForList and
            // updateUser set it VISIBLE again.
            actionButton.setVisibility(View.GONE);

            // The second button carries Get Paid... and is tagged with the gateway so the handler
            // can read the gateway from the touched view.
            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setText("Get Paid...");
            actionButton2.setTag(orderPaymentGateway);
        }else{
            // Paid gateways hide the whole panel, but the button is still tagged with the current
            // gateway.
            actionButtonLayout.setVisibility(View.GONE);

            actionButton.setVisibility(View.GONE);

            actionButton2.setVisibility(View.GONE);
            actionButton2.setText("");
            actionButton2.setTag(orderPaymentGateway);
        }
    }

    /**
     * Bank choice row. Selection only changes the background; both branches show short name, name
     * and ID, and the action panel is not touched.
     */
    public void updateBankChoice(Banks itemBanks, Banks selectedBanks) {
        container.setTag(itemBanks);
        if (selectedBanks != null && selectedBanks.equals(itemBanks)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(itemBanks.getShortName());
            recordInfo.setText(itemBanks.getName());

            numberInfoLabel.setText("Code");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(itemBanks.getID());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Bank ID");
            priceInfo.setText(itemBanks.getID());
        } else {
            container.setBackground(null);

            recordCode.setText(itemBanks.getShortName());
            recordInfo.setText(itemBanks.getName());

            numberInfoLabel.setText("Code");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(itemBanks.getID());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Bank ID");
            priceInfo.setText(itemBanks.getID());
        }
    }

    /**
     * Payment record row. The date and time go in the code line, the method in the title, the
     * transaction id in the label and the amount in the value.
     */
    public void updatePaymentMethod(User user, PaymentReport paymentReport, PaymentReport selectedPaymentReport) {
        container.setTag(paymentReport);
        if (selectedPaymentReport != null && selectedPaymentReport.equals(paymentReport)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(CommonDateUtils.formatDateTime(paymentReport.getDateOfPayment()));
            recordInfo.setText(paymentReport.getMethod());

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            // With a user, the number pair shows Posted By and the user's full name; without one
            // both views are hidden.
            if (user != null) {
                numberInfo.setText(user.getFullname());
                numberInfo.setVisibility(View.VISIBLE);
                numberInfoLabel.setText("Posted By");
                numberInfoLabel.setVisibility(View.VISIBLE);
            } else {
                numberInfo.setVisibility(View.GONE);
                numberInfoLabel.setVisibility(View.GONE);
            }

            priceInfoLabel.setText(paymentReport.getTransactionId());
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(paymentReport.getAmount()));

        } else {
            container.setBackground(null);
            recordCode.setText(CommonDateUtils.formatDateTime(paymentReport.getDateOfPayment()));
            recordInfo.setText(paymentReport.getMethod());

            if (user != null) {
                numberInfo.setText(user.getFullname());
                numberInfo.setVisibility(View.VISIBLE);
                numberInfoLabel.setText("Posted By");
                numberInfoLabel.setVisibility(View.VISIBLE);
            } else {
                numberInfo.setVisibility(View.GONE);
                numberInfoLabel.setText("Posted By");
                numberInfoLabel.setVisibility(View.GONE);
            }

            priceInfoLabel.setText(paymentReport.getTransactionId());
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(paymentReport.getAmount()));

        }
    }

    /**
     * Outstanding credit payment row. The customer profile is dereferenced, so it must be
     * non-null.
     */
    public void updatePaymentMethodForIOU(PaymentReport paymentReport, PaymentReport selectedPaymentReport,
                                          CustomerProfile customerProfile) {
        container.setTag(paymentReport);
        if (selectedPaymentReport != null && selectedPaymentReport.equals(paymentReport)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);
            // A due date that has already passed reads Due since, otherwise Due on, both formatted
            // with formatDate3.
            if (CommonDateUtils.hasDatePassed(paymentReport.getDateOfPayment())) {
                recordCode.setText("Due since " + CommonDateUtils.formatDate3(paymentReport.getDateOfPayment()));
            } else {
                recordCode.setText("Due on " + CommonDateUtils.formatDate3(paymentReport.getDateOfPayment()));
            }

            // The title joins the customer's first name, an apostrophe-s and the payment method,
            // as in <first name>'s Transfer.
            recordInfo.setText(customerProfile.getFirstname() + "'s " + paymentReport.getMethod());

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            // The hidden number value differs by branch, transaction id when selected and merchant
            // bank account otherwise; neither is visible.
            numberInfo.setText(paymentReport.getTransactionId());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(paymentReport.getTransactionId());
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(paymentReport.getAmount()));

            // Selected rows show SMS it. on the first button; the second button keeps whatever
            // visibility it had.
            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("SMS it.");

        } else {
            container.setBackground(null);
            if (CommonDateUtils.hasDatePassed(paymentReport.getDateOfPayment())) {
                recordCode.setText("Due since " + CommonDateUtils.formatDate3(paymentReport.getDateOfPayment()));
            } else {
                recordCode.setText("Due on " + CommonDateUtils.formatDate3(paymentReport.getDateOfPayment()));
            }
            recordInfo.setText(customerProfile.getFirstname() + "'s " + paymentReport.getMethod());

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(paymentReport.getMerchantBankAcc());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(paymentReport.getTransactionId());
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(paymentReport.getAmount()));

            actionButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wallet ledger entry; infoPanel is hidden in both branches.
     */
    public void updateWalletReport(WalletReport walletReport, WalletReport selectedWalletReport) {
        container.setTag(walletReport);
        if (selectedWalletReport != null && selectedWalletReport.equals(walletReport)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            // Selected rows show the remark alone in the code line; unselected rows show the
            // remark and the transaction reference on two lines.
            recordCode.setText(walletReport.getRem());
            recordInfo.setText(CommonDateUtils.formatDateNTime(walletReport.getRt()));

            numberInfoLabel.setText("Wallet");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(walletReport.gettRef());
            numberInfo.setVisibility(View.GONE);

            infoPanel.setVisibility(View.GONE);

            // Debit entries show getDv under DEBIT and credit entries getCv under CREDIT. This
            // branch reads the flag from the selected record, which equals the bound one by
            // equals().
            if (selectedWalletReport.isDebit()) {
                priceInfoLabel.setText("DEBIT");
                priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(walletReport.getDv()));
            } else {
                priceInfoLabel.setText("CREDIT");
                priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(walletReport.getCv()));
            }

        } else {
            container.setBackground(null);
            recordCode.setText(walletReport.getRem() + "\n" + walletReport.gettRef());
            recordInfo.setText(CommonDateUtils.formatDateNTime(walletReport.getRt()));

            numberInfoLabel.setText("Wallet");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(walletReport.gettRef());
            numberInfo.setVisibility(View.GONE);

            infoPanel.setVisibility(View.GONE);

            if (walletReport.isDebit()) {
                priceInfoLabel.setText("DEBIT");
                priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(walletReport.getDv()));
            } else {
                priceInfoLabel.setText("CREDIT");
                priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(walletReport.getCv()));
            }

            actionButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Parsed bank SMS row; the recorded date and time are the title and the remark the code line.
     */
    public void updateProcessedBankSMS(BankProcessedText bankProcessedText, BankProcessedText selectedBankProcessedText) {
        container.setTag(bankProcessedText);
        if (selectedBankProcessedText != null && selectedBankProcessedText.equals(bankProcessedText)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(bankProcessedText.getRem());
            recordInfo.setText(CommonDateUtils.formatDateNTime(bankProcessedText.getDateRecorded()));

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(bankProcessedText.getAccNo());
            numberInfo.setVisibility(View.GONE);

            infoPanel.setVisibility(View.GONE);

            // The selected branch reads type, sender and amount from the selected record, which
            // equals the bound record by equals(). The label joins type and sender with a vertical
            // bar.
            priceInfoLabel.setText(selectedBankProcessedText.getType() + " | " + selectedBankProcessedText.getFromSender());
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(selectedBankProcessedText.getValue1()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            // Selected messages offer Pay With... on the first button.
            actionButton.setText("Pay With...");

        } else {
            container.setBackground(null);
            recordCode.setText(bankProcessedText.getRem());
            recordInfo.setText(CommonDateUtils.formatDateNTime(bankProcessedText.getDateRecorded()));

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(bankProcessedText.getAccNo());
            numberInfo.setVisibility(View.GONE);

            infoPanel.setVisibility(View.GONE);

            priceInfoLabel.setText(bankProcessedText.getType() + " | " + bankProcessedText.getFromSender());
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(bankProcessedText.getValue1()));

            actionButtonLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Staff sales summary with View Sales and Print actions; both buttons are tagged with the bean
     * when selected.
     */
    public void displaySalesStaffAnalysisBean(SalesStaffAnalysisBean salesStaffAnalysisBean, SalesStaffAnalysisBean selectedStaffAnalysisBean) {
        container.setTag(salesStaffAnalysisBean);
        if (selectedStaffAnalysisBean != null && selectedStaffAnalysisBean.equals(salesStaffAnalysisBean)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            // Total quantity and checkout count are joined by plain string conversion without
            // formatDouble, so the text follows each value's own toString.
            recordCode.setText("Sold " + salesStaffAnalysisBean.getTotalQty() + " with " + salesStaffAnalysisBean.getTotalCount() + " checkouts");
            recordInfo.setText(salesStaffAnalysisBean.getStaffName());

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText("Sold: " + salesStaffAnalysisBean.getTotalQtyStr());
            numberInfo.setVisibility(View.GONE);

            tagInfo.setText("Pending");
            tagInfo.setVisibility(View.GONE);

            // The label shows Sold: with the quantity string, and the value the formatted total
            // sell price.
            priceInfoLabel.setText("Sold: " + salesStaffAnalysisBean.getTotalQtyStr());
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(salesStaffAnalysisBean.getTotalSellPrice()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton2.setVisibility(View.VISIBLE);
            actionButton.setText("View Sales");
            actionButton.setTag(salesStaffAnalysisBean);
            actionButton2.setText("Print");
            actionButton2.setTag(salesStaffAnalysisBean);

        } else {
            container.setBackground(null);
            recordCode.setText("Sold " + salesStaffAnalysisBean.getTotalQty() + " with " + salesStaffAnalysisBean.getTotalCount() + " checkouts");
            recordInfo.setText(salesStaffAnalysisBean.getStaffName());

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText("Sold: " + salesStaffAnalysisBean.getTotalQtyStr());
            numberInfo.setVisibility(View.GONE);

            tagInfo.setText("Pending");
            tagInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Sold: " + salesStaffAnalysisBean.getTotalQtyStr());
            actionButtonLayout.setVisibility(View.GONE);
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(salesStaffAnalysisBean.getTotalSellPrice()));
        }
    }

    /**
     * Product sales analytics row with View Sales and Print actions; both buttons are tagged with
     * the data when selected.
     */
    public void displayProductAnalyticsData(ProductAnalyticsData1 productAnalyticsData, ProductAnalyticsData1 selectedProductAnalyticsData) {
        container.setTag(productAnalyticsData);
        if (selectedProductAnalyticsData != null && selectedProductAnalyticsData.equals(productAnalyticsData)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(productAnalyticsData.getBarcode());
            recordInfo.setText(productAnalyticsData.getProductName());

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            // Volume is formatted with CommonUtils.formatDouble and prefixed with Vol:, both in
            // the hidden number value and the visible label.
            numberInfo.setText("Vol: " + CommonUtils.formatDouble(productAnalyticsData.getTotalQty()));
            numberInfo.setVisibility(View.GONE);

            tagInfo.setText("Pending");
            tagInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Vol: " + CommonUtils.formatDouble(productAnalyticsData.getTotalQty()));
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(productAnalyticsData.getTotalSellPrice()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton2.setVisibility(View.VISIBLE);
            actionButton.setText("View Sales");
            actionButton.setTag(productAnalyticsData);
            actionButton2.setText("Print");
            actionButton2.setTag(productAnalyticsData);

        } else {
            container.setBackground(null);
            recordCode.setText(productAnalyticsData.getBarcode());
            recordInfo.setText(productAnalyticsData.getProductName());

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText("Vol: " + CommonUtils.formatDouble(productAnalyticsData.getTotalQty()));
            numberInfo.setVisibility(View.GONE);

            tagInfo.setText("Pending");
            tagInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Vol: " + CommonUtils.formatDouble(productAnalyticsData.getTotalQty()));
            actionButtonLayout.setVisibility(View.GONE);
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(productAnalyticsData.getTotalSellPrice()));
        }
    }

    /**
     * Sales history row with View Sales and Print actions. The sale time goes in the code line,
     * customer info in the title, and the receipt number in the label.
     */
    public void displaySalesHistoryRequest(OrderHistoryItem orderHistoryItem, OrderHistoryItem selectedOrderHistoryItem) {
        container.setTag(orderHistoryItem);
        if (selectedOrderHistoryItem != null && selectedOrderHistoryItem.equals(orderHistoryItem)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(CommonDateUtils.formatDateNTime(orderHistoryItem.getSalesTime()));
            recordInfo.setText(orderHistoryItem.getCustomerInfo());

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(orderHistoryItem.getReceiptNo());
            numberInfo.setVisibility(View.GONE);

            tagInfo.setText("Pending");
            tagInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(orderHistoryItem.getReceiptNo());
            // The amount shown is the total including VAT.
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(orderHistoryItem.getTotalPriceWithVat()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton2.setVisibility(View.VISIBLE);
            actionButton.setText("View Sales");
            actionButton.setTag(orderHistoryItem);
            actionButton2.setText("Print");
            actionButton2.setTag(orderHistoryItem);

        } else {
            container.setBackground(null);
            recordCode.setText(CommonDateUtils.formatDateNTime(orderHistoryItem.getSalesTime()));
            recordInfo.setText(orderHistoryItem.getCustomerInfo());

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(orderHistoryItem.getReceiptNo());
            numberInfo.setVisibility(View.GONE);

            tagInfo.setText("Pending");
            tagInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(orderHistoryItem.getReceiptNo());
            actionButtonLayout.setVisibility(View.GONE);
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(orderHistoryItem.getTotalPriceWithVat()));
        }
    }


    /**
     * Mobile order row with View Order and Print actions; both buttons are tagged with the order
     * when selected.
     */
    public void updateOrderRequest(MobileOrderRequest MobileOrderRequest, MobileOrderRequest selectedMobileOrderRequest) {
        container.setTag(MobileOrderRequest);
        if (selectedMobileOrderRequest != null && selectedMobileOrderRequest.equals(MobileOrderRequest)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(MobileOrderRequest.getDateTime());
            recordInfo.setText(MobileOrderRequest.getCustomerName());

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(MobileOrderRequest.getClientSessionId());
            numberInfo.setVisibility(View.GONE);

            // A payment status equal to PAID in any letter case shows the Paid badge; any other
            // status hides it. getPaymentStatus must be non-null.
            if (MobileOrderRequest.getPaymentStatus().equalsIgnoreCase("PAID")) {
                tagInfo.setText("Paid");
                tagInfo.setVisibility(View.VISIBLE);
            } else {
                tagInfo.setText("Pending");
                tagInfo.setVisibility(View.GONE);
            }

            priceInfoLabel.setText(MobileOrderRequest.getClientSessionId());
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(MobileOrderRequest.getTotalPrice()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton2.setVisibility(View.VISIBLE);
            actionButton.setText("View Order");
            actionButton.setTag(MobileOrderRequest);
            actionButton2.setText("Print");
            actionButton2.setTag(MobileOrderRequest);

        } else {
            container.setBackground(null);
            recordCode.setText(MobileOrderRequest.getDateTime());
            recordInfo.setText(MobileOrderRequest.getCustomerName());

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(MobileOrderRequest.getClientSessionId());
            numberInfo.setVisibility(View.GONE);

            if (MobileOrderRequest.getPaymentStatus().equalsIgnoreCase("PAID")) {
                tagInfo.setText("Paid");
                tagInfo.setVisibility(View.VISIBLE);
            } else {
                tagInfo.setText("Pending");
                tagInfo.setVisibility(View.GONE);
            }
            priceInfoLabel.setText(MobileOrderRequest.getClientSessionId());
            actionButtonLayout.setVisibility(View.GONE);
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(MobileOrderRequest.getTotalPrice()));
        }
    }

    /**
     * Same layout and badge rule as updateOrderRequest; only the second button's label differs,
     * reading Re-Print.
     */
    public void printStaffOrderRequest(MobileOrderRequest MobileOrderRequest, MobileOrderRequest selectedMobileOrderRequest) {
        container.setTag(MobileOrderRequest);
        if (selectedMobileOrderRequest != null && selectedMobileOrderRequest.equals(MobileOrderRequest)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(MobileOrderRequest.getDateTime());
            recordInfo.setText(MobileOrderRequest.getCustomerName());

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(MobileOrderRequest.getClientSessionId());
            numberInfo.setVisibility(View.GONE);

            if (MobileOrderRequest.getPaymentStatus().equalsIgnoreCase("PAID")) {
                tagInfo.setText("Paid");
                tagInfo.setVisibility(View.VISIBLE);
            } else {
                tagInfo.setText("Pending");
                tagInfo.setVisibility(View.GONE);
            }

            priceInfoLabel.setText(MobileOrderRequest.getClientSessionId());
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(MobileOrderRequest.getTotalPrice()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton2.setVisibility(View.VISIBLE);
            actionButton.setText("View Order");
            actionButton.setTag(MobileOrderRequest);
            actionButton2.setText("Re-Print");
            actionButton2.setTag(MobileOrderRequest);

        } else {
            container.setBackground(null);
            recordCode.setText(MobileOrderRequest.getDateTime());
            recordInfo.setText(MobileOrderRequest.getCustomerName());

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(MobileOrderRequest.getClientSessionId());
            numberInfo.setVisibility(View.GONE);

            if (MobileOrderRequest.getPaymentStatus().equalsIgnoreCase("PAID")) {
                tagInfo.setText("Paid");
                tagInfo.setVisibility(View.VISIBLE);
            } else {
                tagInfo.setText("Pending");
                tagInfo.setVisibility(View.GONE);
            }
            priceInfoLabel.setText(MobileOrderRequest.getClientSessionId());
            actionButtonLayout.setVisibility(View.GONE);
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(MobileOrderRequest.getTotalPrice()));
        }
    }

    /**
     * Read-only mobile order row. The selected-order argument is not read, so the row is never
     * highlighted and the action panel is always hidden.
     */
    public void displaySimpleOrderRequest(MobileOrderRequest MobileOrderRequest, MobileOrderRequest selectedMobileOrderRequest) {
        container.setTag(MobileOrderRequest);
        container.setBackground(null);

        recordCode.setText(MobileOrderRequest.getDateTime());
        recordInfo.setText(MobileOrderRequest.getCustomerName());

        numberInfoLabel.setText("Bank");
        numberInfoLabel.setVisibility(View.GONE);
        numberInfo.setText(MobileOrderRequest.getClientSessionId());
        numberInfo.setVisibility(View.GONE);

        if (MobileOrderRequest.getPaymentStatus().equalsIgnoreCase("PAID")) {
            tagInfo.setText("Paid");
            tagInfo.setVisibility(View.VISIBLE);
        } else {
            tagInfo.setText("Pending");
            tagInfo.setVisibility(View.GONE);
        }
        priceInfoLabel.setText(MobileOrderRequest.getClientSessionId());
        actionButtonLayout.setVisibility(View.GONE);
        priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(MobileOrderRequest.getTotalPrice()));
    }

    /**
     * Parked order row. The code line is # followed by the transaction id, and the title is the
     * customer's full name or No Customer when there is none.
     */
    public void updateOrderWrapper(OrderWrapper orderWrapper, OrderWrapper selectedOrderWrapper) {
        container.setTag(orderWrapper);
        if (selectedOrderWrapper != null && selectedOrderWrapper.equals(orderWrapper)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText("#" + orderWrapper.getTransactionId());
            if (orderWrapper.getCustomer() != null) {
                recordInfo.setText(orderWrapper.getCustomer().getFullname());
            } else {
                recordInfo.setText("No Customer");
            }

            numberInfoLabel.setText("");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText("");
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Order Total");
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(orderWrapper.getTotalPrice()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            // Selected orders offer Load Order; the number pair is emptied and hidden in both
            // branches.
            actionButton.setText("Load Order");


        } else {
            container.setBackground(null);

            recordCode.setText("#" + orderWrapper.getTransactionId());
            if (orderWrapper.getCustomer() != null) {
                recordInfo.setText(orderWrapper.getCustomer().getFullname());
            } else {
                recordInfo.setText("No Customer");
            }

            numberInfoLabel.setText("");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText("");
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Order Total");
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(orderWrapper.getTotalPrice()));

            actionButtonLayout.setVisibility(View.GONE);
            actionButton.setText("Load Order");
        }
    }

    /**
     * Order history row whose selected action depends on the outstanding balance.
     */
    public void updateOrderHistoryItem(OrderHistoryItem orderHistoryItem, OrderHistoryItem selectedOrderHistoryItem) {
        container.setTag(orderHistoryItem);
        if (selectedOrderHistoryItem != null && selectedOrderHistoryItem.equals(orderHistoryItem)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(CommonDateUtils.formatDateNTime(orderHistoryItem.getSalesTime()));
            recordInfo.setText(orderHistoryItem.getCustomerInfo());

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(orderHistoryItem.getReceiptNo());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(orderHistoryItem.getReceiptNo());
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(orderHistoryItem.getTotalPriceWithVat()));

            actionButtonLayout.setVisibility(View.VISIBLE);

            // A positive total balance gives Add Pay, and zero or less gives View...; a balance of
            // 500 shows Add Pay while 0 shows View....
            if (orderHistoryItem.getTotalBalance() > 0) {
                actionButton.setText("Add Pay");
            } else {
                actionButton.setText("View...");
            }

        } else {
            container.setBackground(null);
            recordCode.setText(CommonDateUtils.formatDateNTime(orderHistoryItem.getSalesTime()));
            recordInfo.setText(orderHistoryItem.getCustomerInfo());

            numberInfoLabel.setText("Bank");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(orderHistoryItem.getReceiptNo());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(orderHistoryItem.getReceiptNo());
            actionButtonLayout.setVisibility(View.GONE);
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(orderHistoryItem.getTotalPriceWithVat()));
        }
    }

    /**
     * Staff order history row that also shows how often the receipt was printed and, when not
     * selected, the unpaid balance.
     */
    public void displayOrderHistoryItemForStaff(OrderHistoryItem orderHistoryItem, OrderHistoryItem selectedOrderHistoryItem) {
        container.setTag(orderHistoryItem);

        // Looks up a local PrintRequest by receiptId equal to this receipt number; this query runs
        // on every bind of the row.
        PrintRequest printRequest = sqlmanager.loadSingleItem(PrintRequest.class, new SqlKeepQueryKeyId("receiptId",
                orderHistoryItem.getReceiptNo()));

        if (selectedOrderHistoryItem != null && selectedOrderHistoryItem.equals(orderHistoryItem)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(CommonDateUtils.formatDateNTime(orderHistoryItem.getSalesTime()));
            recordInfo.setText(orderHistoryItem.getCustomerInfo());

            numberInfoLabel.setText("Bank");
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Total Sale");
            if (printRequest != null) {
                // With a print record the label reads the receipt number and its count, as in
                // <receipt> (2 Prints); without one it reads Invoice #: followed by the receipt
                // number.
                numberInfoLabel.setText(orderHistoryItem.getReceiptNo() + " (" + printRequest.getCount() + " Prints)");
            } else {
                numberInfoLabel.setText("Invoice #:" + orderHistoryItem.getReceiptNo());
            }

            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(orderHistoryItem.getTotalPriceWithVat()));


            // Selected rows offer Reprint... and Send PDF.. and hide the unpaid balance.
            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("Reprint...");

            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setText("Send PDF..");


        } else {
            container.setBackground(null);
            recordCode.setText(CommonDateUtils.formatDateNTime(orderHistoryItem.getSalesTime()));
            recordInfo.setText(orderHistoryItem.getCustomerInfo());

            numberInfoLabel.setText("Bank");
            // Unselected rows show the total balance formatted after Unpaid:.
            numberInfo.setText("Unpaid: " + CommonDataUtils.formatToOrdinaryViewable(orderHistoryItem.getTotalBalance()));
            numberInfo.setVisibility(View.VISIBLE);

            if (printRequest != null) {
                numberInfoLabel.setText(orderHistoryItem.getReceiptNo() + " (" + printRequest.getCount() + " Prints)");
            } else {
                numberInfoLabel.setText("Invoice #:" + orderHistoryItem.getReceiptNo());
            }

            priceInfoLabel.setText("Total Sales");
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(orderHistoryItem.getTotalPriceWithVat()));

            actionButtonLayout.setVisibility(View.GONE);
        }

        // Applies the orange_back_rounded drawable to the code line; no other method resets that
        // background.
        recordCode.setBackgroundResource(R.drawable.orange_back_rounded);

        itemImage.setVisibility(View.VISIBLE);
    }

    /**
     * List variant of the staff history row with the same print-count lookup; the selected actions
     * read Options... and Send...
     */
    public void updateOrderHistoryItemForList(OrderHistoryItem orderHistoryItem, OrderHistoryItem selectedOrderHistoryItem) {
        container.setTag(orderHistoryItem);

        PrintRequest printRequest = sqlmanager.loadSingleItem(PrintRequest.class, new SqlKeepQueryKeyId("receiptId",
                orderHistoryItem.getReceiptNo()));

        if (selectedOrderHistoryItem != null && selectedOrderHistoryItem.equals(orderHistoryItem)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(CommonDateUtils.formatDateNTime(orderHistoryItem.getSalesTime()));
            recordInfo.setText(orderHistoryItem.getCustomerInfo());

            numberInfoLabel.setText("Bank");
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Total Sale");
            if (printRequest != null) {
                numberInfoLabel.setText(orderHistoryItem.getReceiptNo() + " (" + printRequest.getCount() + " Prints)");
            } else {
                numberInfoLabel.setText("Invoice #:" + orderHistoryItem.getReceiptNo());
            }
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(orderHistoryItem.getTotalPriceWithVat()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("Options...");

            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setText("Send..");


        } else {
            container.setBackground(null);
            recordCode.setText(CommonDateUtils.formatDateNTime(orderHistoryItem.getSalesTime()));
            recordInfo.setText(orderHistoryItem.getCustomerInfo());

            numberInfoLabel.setText("Bank");
            numberInfo.setText("Unpaid: " + CommonDataUtils.formatToOrdinaryViewable(orderHistoryItem.getTotalBalance()));
            numberInfo.setVisibility(View.VISIBLE);

            if (printRequest != null) {
                numberInfoLabel.setText(orderHistoryItem.getReceiptNo() + " (" + printRequest.getCount() + " Prints)");
            } else {
                numberInfoLabel.setText("Invoice #:" + orderHistoryItem.getReceiptNo());
            }

            priceInfoLabel.setText("Total Sales");
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(orderHistoryItem.getTotalPriceWithVat()));

            actionButtonLayout.setVisibility(View.GONE);
        }

        recordCode.setBackgroundResource(R.drawable.orange_back_rounded);

        itemImage.setVisibility(View.VISIBLE);
    }

    /**
     * Simple sales variant of the history row; it sets the first button VISIBLE explicitly, so it
     * undoes an earlier hide by displayPaymentGateway or displayStoreInfo.
     */
    public void displaySimpleSalesOrderHistoryItemForList(OrderHistoryItem orderHistoryItem, OrderHistoryItem selectedOrderHistoryItem) {
        container.setTag(orderHistoryItem);

        // Same PrintRequest lookup keyed by receipt number, run on every bind.
        PrintRequest printRequest = sqlmanager.loadSingleItem(PrintRequest.class, new SqlKeepQueryKeyId("receiptId",
                orderHistoryItem.getReceiptNo()));

        if (selectedOrderHistoryItem != null && selectedOrderHistoryItem.equals(orderHistoryItem)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(CommonDateUtils.formatDateNTime(orderHistoryItem.getSalesTime()));
            recordInfo.setText(orderHistoryItem.getCustomerInfo());

            numberInfoLabel.setText("Bank");
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Total Sale");
            if (printRequest != null) {
                numberInfoLabel.setText(orderHistoryItem.getReceiptNo() + " (" + printRequest.getCount() + " Prints)");
            } else {
                numberInfoLabel.setText("Invoice #:" + orderHistoryItem.getReceiptNo());
            }
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(orderHistoryItem.getTotalPriceWithVat()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("Reprint...");
            actionButton.setVisibility(View.VISIBLE);

            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setText("Share PDF..");


        } else {
            container.setBackground(null);
            recordCode.setText(CommonDateUtils.formatDateNTime(orderHistoryItem.getSalesTime()));
            recordInfo.setText(orderHistoryItem.getCustomerInfo());

            numberInfoLabel.setText("Bank");
            numberInfo.setText("Unpaid: " + CommonDataUtils.formatToOrdinaryViewable(orderHistoryItem.getTotalBalance()));
            numberInfo.setVisibility(View.VISIBLE);

            if (printRequest != null) {
                numberInfoLabel.setText(orderHistoryItem.getReceiptNo() + " (" + printRequest.getCount() + " Prints)");
            } else {
                numberInfoLabel.setText("Invoice #:" + orderHistoryItem.getReceiptNo());
            }

            priceInfoLabel.setText("Total Sales");
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(orderHistoryItem.getTotalPriceWithVat()));

            actionButtonLayout.setVisibility(View.GONE);
        }

        recordCode.setBackgroundResource(R.drawable.orange_back_rounded);

        itemImage.setVisibility(View.VISIBLE);
    }


    /**
     * Staff user row with avatar, role badge and bonus balance.
     */
    public void updateUser(User user, User selectedUser) {

        container.setTag(user);

        itemImage.setVisibility(View.VISIBLE);

        // The avatar address is the cloud download address with the user's picture id appended.
        String downloadPhotoUrl = "https://files.example/service/cloudget/" + user.getPictureId();

        GlideUtility.loadImageWithoutTransit(itemImage, downloadPhotoUrl, mImagePlaceholder, mImagePlaceholder, null);


        // mutate() gives this drawable its own state, so tinting it does not recolour other views
        // sharing the rounded_border_grey resource.
        Drawable leftDrawable = container.getContext().getResources().getDrawable(R.drawable.rounded_border_grey).mutate();

        // Set the desired color
        int customColor = ConvertUtil.hexColorToInt("#000000");

        // Apply the color to the drawable and set it as the background
        DrawableCompat.setTint(leftDrawable, customColor);

        // The tinted badge and white text stay on the label for later binds of this holder; only
        // displayStoreInfo sets them again.
        priceInfoLabel.setBackground(leftDrawable);
        priceInfoLabel.setTextColor(container.getContext().getResources().getColor(R.color.white));

        if (selectedUser != null && selectedUser.equals(user)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(user.getMobile() + " (" + user.getEmail() + ")");
            recordInfo.setText(user.getFullname());

            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            // replaceFirst removes the first _KEY match from the role, so ADMIN_KEY shows as
            // ADMIN.
            priceInfoLabel.setText(user.getRole().replaceFirst("_KEY", ""));
            priceInfo.setText("Bonus: " + CommonDataUtils.formatToOrdinaryViewable(user.getWalletBalance()));

            // Selected users get Change Role and Disable Account, with both buttons made visible.
            actionButtonLayout.setVisibility(View.VISIBLE);

            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText("Change Role");

            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setText("Disable Account");

        } else {
            container.setBackground(null);

            recordCode.setText(user.getMobile() + " (" + user.getEmail() + ")");
            recordInfo.setText(user.getFullname());

            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(user.getRole().replaceFirst("_KEY", ""));
            priceInfo.setText("Bonus: " + CommonDataUtils.formatToOrdinaryViewable(user.getWalletBalance()));

            actionButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Bulk message row showing message id, body, status, recipient count and sender title.
     */
    public void updateBulkMessageView(MessageBulk messageBulk, MessageBulk selectedMessageBulk) {
        container.setTag(messageBulk);
        if (selectedMessageBulk != null && selectedMessageBulk.equals(messageBulk)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(messageBulk.getMessageId());
            recordInfo.setText(messageBulk.getMessage());

            numberInfoLabel.setText("Status: " + messageBulk.getStatus());
            // The count is the size of what SpikeGSMUtils.filterGsmFromDump returns for the stored
            // contacts, so three returned entries show 3 no(s).
            numberInfo.setText(SpikeGSMUtils.filterGsmFromDump(messageBulk.getContacts()).size() + " no(s)");

            priceInfoLabel.setText("Sender");
            priceInfo.setText(messageBulk.getTitle());

            container.setTag(messageBulk);

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("Resend...");
        } else {
            container.setBackground(null);

            recordCode.setText(messageBulk.getMessageId());
            recordInfo.setText(messageBulk.getMessage());

            numberInfoLabel.setText("Status: " + messageBulk.getStatus());
            numberInfo.setText(SpikeGSMUtils.filterGsmFromDump(messageBulk.getContacts()).size() + " no(s)");

            priceInfoLabel.setText("Sender");
            priceInfo.setText(messageBulk.getTitle());

            // The View... label is set on the first button, but the panel holding it is hidden in
            // this branch.
            actionButton.setText("View...");
            actionButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Plain product row with no selection state: barcode, name, available quantity and shelf
     * price.
     */
    public void updateProductView(Product product) {
        container.setTag(product);

        recordCode.setText(product.getItemBarcode());
        recordInfo.setText(product.getItemName());

        numberInfoLabel.setText("Qty");
        numberInfo.setText(CommonUtils.formatDouble(product.getAvailableQty()));

        priceInfoLabel.setText("Price");
        priceInfo.setText(CommonUtils.formatToOrdinaryViewable(product.getShelfPrice()));
    }

    /**
     * Product row where the label holds the available quantity and the value the shelf price.
     */
    public void updateProductItemView(Product product, Product selectedProduct) {
        container.setTag(product);
        if (selectedProduct != null && selectedProduct.equals(product)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(product.getItemBarcode());
            recordInfo.setText(product.getItemName());

            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(CommonUtils.formatDouble(product.getAvailableQty()));
            priceInfo.setText(CommonUtils.formatToOrdinaryViewable(product.getShelfPrice()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("View...");
        } else {
            container.setBackground(null);

            recordCode.setText(product.getItemBarcode());
            recordInfo.setText(product.getItemName());

            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(CommonUtils.formatDouble(product.getAvailableQty()));
            priceInfo.setText(CommonUtils.formatToOrdinaryViewable(product.getShelfPrice()));

            // The panel is shown and then hidden, so unselected rows end with it hidden.
            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("View...");

            actionButtonLayout.setVisibility(View.GONE);
        }
    }

    public void updateNewProductView(Product product, Product selectedProduct) {
        container.setTag(product);

        itemImage.setVisibility(View.VISIBLE);
        Log.v("ITEM_PATH", "" + product.getItemId());
        // The photo is looked up only when the product has an item id. Without one, no load is
        // started for this bind and the placeholder is shown.
        if (product.getItemId() != null) {
            Uri uri = processItemPhoto(product.getItemId());
            itemImage.setVisibility(View.VISIBLE);
            GlideUtility.loadImageWithoutTransit(itemImage, uri.toString(), mImagePlaceholder, mImagePlaceholder, null);
        } else {
            itemImage.setImageDrawable(mImagePlaceholder);
        }

        // Selected products offer Add Variant... and Edit..., with the second button made visible.
        if (selectedProduct != null && selectedProduct.equals(product)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(product.getItemBarcode());
            recordInfo.setText(product.getItemName());

            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(CommonUtils.formatDouble(product.getAvailableQty()));
            priceInfo.setText(CommonUtils.formatToOrdinaryViewable(product.getShelfPrice()));

            actionButtonLayout.setVisibility(View.VISIBLE);

            actionButton2.setVisibility(View.VISIBLE);
            actionButton.setText("Add Variant...");
            actionButton2.setText("Edit...");
        } else {
            container.setBackground(null);

            recordCode.setText(product.getItemBarcode());
            recordInfo.setText(product.getItemName());

            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(CommonUtils.formatDouble(product.getAvailableQty()));
            priceInfo.setText(CommonUtils.formatToOrdinaryViewable(product.getShelfPrice()));

            // The panel is shown, labelled and then hidden; the last call leaves it hidden.
            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("Add Variant...");
            actionButton2.setText("Edit...");

            actionButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Supplier row with logo, warehouse address and phone line.
     */
    public void updateShopVendor(ShopVendor shopVendor, ShopVendor selectedShopVendor, int position) {
        container.setTag(shopVendor);

        itemImage.setVisibility(View.VISIBLE);

        // The logo address is the cloud download address with the logo path appended.
        String downloadPhotoUrl = "https://files.example/service/cloudget/" + shopVendor.getLogoPath();
        // With a null logo path no load is started, and the image view keeps whatever drawable it
        // already had.
        if (shopVendor.getLogoPath() != null) {

            GlideUtility.loadImageWithoutTransit(itemImage, downloadPhotoUrl, mImagePlaceholder, mImagePlaceholder, null);
        }

        if (selectedShopVendor != null && selectedShopVendor.equals(shopVendor)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText("Warehouse Address: " + shopVendor.getOfficeAddress() + " (Call " + shopVendor.getSalesOrderMobileLine() + ")");
            recordInfo.setText(shopVendor.getBusinessName());

            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(shopVendor.getVendorCategory());
            priceInfo.setText(shopVendor.getVendorType());

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("Browse Stock...");
            // Selected suppliers offer Browse Stock... and Request Dropship.
            actionButton2.setText("Request Dropship");
            actionButton2.setVisibility(View.VISIBLE);
        } else {
            container.setBackground(null);

            recordCode.setText(shopVendor.getSalesOrderEmail());
            // This second call replaces the email written on the line before, so the address text
            // is what shows.
            recordCode.setText("Warehouse Address: " + shopVendor.getOfficeAddress() + " (Call for details: " + shopVendor.getSalesOrderMobileLine() + ")");
            recordInfo.setText(shopVendor.getBusinessName());

            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(shopVendor.getVendorCategory());
            priceInfo.setText(shopVendor.getVendorType());

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("Browse Stock...");
            actionButton2.setVisibility(View.VISIBLE);

            // The panel is hidden after being shown, so unselected rows show no actions.
            actionButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Store membership row with logo, address summary and a role badge.
     */
    public void displayStoreInfo(StoreInfo storeInfo, StoreInfo selectedStoreInfo, int position) {
        container.setTag(storeInfo);

        itemImage.setVisibility(View.VISIBLE);

        String downloadPhotoUrl = "https://files.example/service/cloudget/" + storeInfo.getLogoId();

        GlideUtility.loadImageWithoutTransit(itemImage, downloadPhotoUrl, mImagePlaceholder, mImagePlaceholder, null);

        // A mutated copy of rounded_border_grey is tinted with the colour in the call below and
        // set as the label background.
        Drawable leftDrawable = container.getContext().getResources().getDrawable(R.drawable.rounded_border_grey).mutate();

        // Set the desired color
        int customColor = ConvertUtil.hexColorToInt("#FF5722");

        // Apply the color to the drawable and set it as the background
        DrawableCompat.setTint(leftDrawable, customColor);

        priceInfoLabel.setBackground(leftDrawable);
        priceInfoLabel.setTextColor(container.getContext().getResources().getColor(R.color.white));

        if (selectedStoreInfo != null && selectedStoreInfo.equals(storeInfo)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            // The code line joins address, store class, email and phone inside parentheses
            // separated by hyphens.
            recordCode.setText(storeInfo.getShopAddress() + " (" + storeInfo.getStoreClass() + " - " + storeInfo.getContactEmail() + " - " + storeInfo.getContactNo() + " )");
            recordInfo.setText(storeInfo.getShopName());

            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfo.setText(storeInfo.getStoreClass());
            priceInfo.setVisibility(View.GONE);

            // replaceFirst removes the first _KEY match from the store role, as in updateUser.
            priceInfoLabel.setText(storeInfo.getStoreRole().replaceFirst("_KEY", ""));

            actionButtonLayout.setVisibility(View.VISIBLE);
            // Only the second button shows, labelled Switch To Account; the first button is hidden
            // until a later bind sets it VISIBLE.
            actionButton.setVisibility(View.GONE);
            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setText("Switch To Account");
        } else {
            container.setBackground(null);

            recordCode.setText(storeInfo.getShopAddress() + " (" + storeInfo.getStoreClass() + " - " + storeInfo.getContactEmail() + " - " + storeInfo.getContactNo() + " )");
            recordInfo.setText(storeInfo.getShopName());

            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfo.setText(storeInfo.getStoreClass());
            priceInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(storeInfo.getStoreRole().replaceFirst("_KEY", ""));

            actionButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Service item row: description in the code line, trimmed category in the label, price in the
     * value, with the photo loaded afterwards.
     */
    public void updateNewServicesView(Product product, Product selectedProduct) {
        container.setTag(product);

        if (selectedProduct != null && selectedProduct.equals(product)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(product.getAboutItem());
            recordInfo.setText(product.getItemName());

            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            // trim() is called on the category, so the category must be non-null.
            priceInfoLabel.setText(product.getCategory().trim());
            priceInfo.setText(CommonUtils.formatToOrdinaryViewable(product.getShelfPrice()));

            actionButtonLayout.setVisibility(View.VISIBLE);

            actionButton2.setVisibility(View.VISIBLE);
            // Selected services offer Edit Service and Add Photo; unselected rows set other labels
            // and then hide the panel.
            actionButton.setText("Edit Service");
            actionButton2.setText("Add Photo");
        } else {
            container.setBackground(null);

            recordCode.setText(product.getAboutItem());
            recordInfo.setText(product.getItemName());

            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(product.getCategory().trim());
            priceInfo.setText(CommonUtils.formatToOrdinaryViewable(product.getShelfPrice()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("Edit");
            actionButton2.setText("Add Photo");

            actionButtonLayout.setVisibility(View.GONE);
        }

        itemImage.setVisibility(View.VISIBLE);

        // The photo is resolved by item id through processItemPhoto, local first and cloud
        // otherwise.
        Uri uri = processItemPhoto(product.getItemId());

        Log.v("ITEM_PATH", "" + uri.toString());

        itemImage.setVisibility(View.VISIBLE);
        GlideUtility.loadImageWithoutTransit(itemImage, uri.toString(), mImagePlaceholder, mImagePlaceholder, null);
    }

    /**
     * Stock item not yet uploaded. Both number and price pairs are forced visible and centred, the
     * price is parsed from text, and the photo is keyed by session id.
     */
    public void updatePendingItem(NewStockModel newStockModel, NewStockModel selectedNewStockModel) {
        container.setTag(newStockModel);

        priceInfoLabel.setVisibility(View.VISIBLE);
        numberInfoLabel.setVisibility(View.VISIBLE);
        // Gravity set here stays on these views for later binds of this holder.
        numberInfo.setGravity(Gravity.CENTER);
        priceInfo.setGravity(Gravity.CENTER);

        // strip currency symbols and separators before parsing the price
        String strp = newStockModel.getShelfPrice()
                .replaceAll("[$,.]", "")
                .replaceAll("[" + CommonUtils.NAIRA + ",.]", "");

        // The cleaned text goes to CommonUtils.convertStringToKoboLong and the result is divided
        // by 100 in long arithmetic, so any remainder below 100 is dropped. A shelf price of
        // 1,250.00 is cleaned to 125000 before this call.
        Long newPrice = CommonUtils.convertStringToKoboLong(strp) / 100L;

        itemImage.setVisibility(View.VISIBLE);

        // The lookup key is the model's session id, not an item id.
        Uri uri = processItemPhoto(newStockModel.getSessionId());

        Log.v("ITEM_PATH", "" + uri.toString());

        itemImage.setVisibility(View.VISIBLE);
        GlideUtility.loadImageWithoutTransit(itemImage, uri.toString(), mImagePlaceholder, mImagePlaceholder, null);

        if (selectedNewStockModel != null && selectedNewStockModel.equals(newStockModel)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);
            // An empty barcode shows <Auto Generate>; getBarcode must be non-null.
            if (newStockModel.getBarcode().isEmpty()) {
                recordCode.setText("<Auto Generate>");
            } else {
                recordCode.setText(newStockModel.getBarcode());
            }

            recordInfo.setText(newStockModel.getProductTitle());

            numberInfoLabel.setText(" Qty");
            // The opening quantity is shown as stored text, without formatDouble.
            numberInfo.setText(newStockModel.getOpeningQty());
            numberInfo.setGravity(Gravity.CENTER);
            priceInfoLabel.setText("Price");
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(newPrice));

            actionButtonLayout.setVisibility(View.VISIBLE);
            // Selected items offer Update and Upload.
            actionButton.setText("Update");
            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setText("Upload");
        } else {
            container.setBackground(null);

            if (newStockModel.getBarcode().isEmpty()) {
                recordCode.setText("<Auto Generate>");
            } else {
                recordCode.setText(newStockModel.getBarcode());
            }
            recordInfo.setText(newStockModel.getProductTitle());

            numberInfoLabel.setText("Qty");
            numberInfo.setText(newStockModel.getOpeningQty());
            priceInfoLabel.setText("Price");
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(newPrice));

            actionButtonLayout.setVisibility(View.GONE);
            actionButton.setText("Disable");
        }
    }


    /**
     * Purchase order row; the quantity label is hidden and both values are centred in every
     * branch.
     */
    public void updatePurchaseOrder(PurchaseOrder purchaseOrder, PurchaseOrder selectedPurchaseOrder) {
        container.setTag(purchaseOrder);

        numberInfoLabel.setVisibility(View.GONE);
        numberInfo.setGravity(Gravity.CENTER);
        priceInfo.setGravity(Gravity.CENTER);

        if (selectedPurchaseOrder != null && selectedPurchaseOrder.equals(purchaseOrder)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            // A null supplier name shows <Supplier Not Specified>.
            if (purchaseOrder.getSupplierName() == null) {
                recordInfo.setText("<Supplier Not Specified>");
            } else {
                recordInfo.setText(purchaseOrder.getSupplierName());
            }

            // Selected orders show their status in the code line, unselected ones the order id.
            recordCode.setText("PO/Status: " + purchaseOrder.getStatus());

            numberInfoLabel.setText("Total Qty");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(Utility.formatDoubleNumber(purchaseOrder.getOrderVolume()));
            numberInfo.setGravity(Gravity.CENTER);
            numberInfo.setVisibility(View.GONE);

            // The label shows the order volume followed by items, and the value the supply cost.
            priceInfoLabel.setText(Utility.formatDoubleNumber(purchaseOrder.getOrderVolume()) + " items");
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(purchaseOrder.getSupplyCost()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            // Selected orders offer Place Order To Vendor and View Items.
            actionButton.setText("Place Order To Vendor");
            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setText("View Items");
        } else {
            container.setBackground(null);

            if (purchaseOrder.getSupplierName() == null) {
                recordInfo.setText("<Supplier Not Specified>");
            } else {
                recordInfo.setText(purchaseOrder.getSupplierName());
            }

            recordCode.setText("PO/no: " + purchaseOrder.getOrderId());

            numberInfoLabel.setText("Total Qty");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(Utility.formatDoubleNumber(purchaseOrder.getOrderVolume()) + " items");
            numberInfo.setGravity(Gravity.CENTER);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(Utility.formatDoubleNumber(purchaseOrder.getOrderVolume()) + " items");
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(purchaseOrder.getSupplyCost()));

            actionButtonLayout.setVisibility(View.GONE);
            actionButton2.setVisibility(View.GONE);
        }
    }

    /**
     * Shipping order row: destination with status as title, origin store as code line, customer
     * contact and order date.
     */
    public void displayShippingInfo(ShippingOrder shippingOrder, ShippingOrder selectedShippingOrder) {
        container.setTag(shippingOrder);

        if (selectedShippingOrder != null && selectedShippingOrder.equals(shippingOrder)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordInfo.setText("Delivery To " + shippingOrder.getCustomerAddress() + " (" + shippingOrder.getShippingStatus() + ")");
            recordCode.setText("From " + shippingOrder.getStoreAddress());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(shippingOrder.getCustomerContact());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(shippingOrder.getCustomerContact());
            priceInfo.setText(CommonDateUtils.formatDate(shippingOrder.getDateOrderPlaced()));

            // Selected orders offer Call Customer...; unselected rows hide both the panel and the
            // second button.
            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("Call Customer...");
        } else {
            container.setBackground(null);

            recordInfo.setText("Delivery To " + shippingOrder.getCustomerAddress() + " (" + shippingOrder.getShippingStatus() + ")");
            recordCode.setText("From " + shippingOrder.getStoreAddress());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(shippingOrder.getCustomerContact());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(shippingOrder.getCustomerContact());
            priceInfo.setText(CommonDateUtils.formatDate(shippingOrder.getDateOrderPlaced()));

            actionButtonLayout.setVisibility(View.GONE);
            actionButton2.setVisibility(View.GONE);
        }
    }

    /**
     * Store row; the title joins the site name and the store id in parentheses, and the role fills
     * the label pair.
     */
    public void updateStoreInfo(Store storeInfo, Store selectedStoreInfo) {
        container.setTag(storeInfo);

        if (selectedStoreInfo != null && selectedStoreInfo.equals(storeInfo)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordInfo.setText(storeInfo.getSitename() + " (" + storeInfo.getId() + ")");
            recordCode.setText(storeInfo.getAddress());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(storeInfo.getStoreRole());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Role");
            priceInfo.setText(storeInfo.getStoreRole());

            actionButtonLayout.setVisibility(View.VISIBLE);
            // Selected stores offer Switch...
            actionButton.setText("Switch...");
        } else {
            container.setBackground(null);

            recordInfo.setText(storeInfo.getSitename() + " (" + storeInfo.getId() + ")");
            recordCode.setText(storeInfo.getAddress());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setText(storeInfo.getStoreRole());
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Role");
            priceInfo.setText(storeInfo.getStoreRole());

            actionButtonLayout.setVisibility(View.GONE);
            actionButton.setText("Switch...");
        }
    }

    /**
     * Category row whose code line is always Top Category, with the product count as the value.
     */
    public void updateCategory(Category category, Category selectedCategory) {
        container.setTag(category);

        if (selectedCategory != null && selectedCategory.equals(category)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordInfo.setText(category.getName());
            recordCode.setText("Top Category");

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Related Items");
            // Prepending an empty string turns the product count into text for setText.
            priceInfo.setText("" + category.getTotalproducts());

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("List Items...");
        } else {
            container.setBackground(null);

            recordInfo.setText(category.getName());
            recordCode.setText("Top Category");

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Related Items");
            priceInfo.setText("" + category.getTotalproducts());

            actionButtonLayout.setVisibility(View.GONE);
            actionButton.setText("Switch...");
        }
    }

    /**
     * Bank SMS row: account id, message body and received time.
     */
    public void updateBankSMS(BankSMSPost bankSMSPost, BankSMSPost selectedBankSMSPost) {
        container.setTag(bankSMSPost);

        if (selectedBankSMSPost != null && selectedBankSMSPost.equals(bankSMSPost)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(bankSMSPost.getBankAccId());
            recordInfo.setText(bankSMSPost.getBody());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Date");
            priceInfo.setText(CommonDateUtils.formatDateTime(bankSMSPost.getDateReceived()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            // Selected messages offer Process.
            actionButton.setText("Process");
        } else {
            container.setBackground(null);

            recordCode.setText(bankSMSPost.getBankAccId());
            recordInfo.setText(bankSMSPost.getBody());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Date");
            priceInfo.setText(CommonDateUtils.formatDateTime(bankSMSPost.getDateReceived()));

            actionButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stock audit entry. It does not set the container tag, so the tag keeps whatever a previous
     * bind on this holder stored, and the selected-report argument is not read.
     */
    public void updateItemAuditReport(ItemAuditReport itemAuditReport, ItemAuditReport selectedItemAuditReport) {
        container.setBackground(null);

        recordCode.setText("Changed by " + itemAuditReport.getStaff() + " on " + itemAuditReport.getFlowDate());

        // An audit type that AuditTypes.valueOfStr2 maps to NULL is shown as its raw text;
        // otherwise the enum's display text is shown.
        AuditTypes types = AuditTypes.valueOfStr2(itemAuditReport.getAuditType());
        if (types == AuditTypes.NULL) {
            recordInfo.setText(itemAuditReport.getAuditType());
        } else {
            recordInfo.setText(types.getDisplayInfo());
        }

        priceInfoLabel.setText("Qty Changed");
        // Either value of the quantity flow flag shows the same formatted cardinal value.
        if (itemAuditReport.getQtyFlow() == 1) {
            priceInfo.setText(CommonUtils.formatDouble(itemAuditReport.getCardinal()));
        } else {
            priceInfo.setText(CommonUtils.formatDouble(itemAuditReport.getCardinal()));
        }

        numberInfoLabel.setText("Edited By");
        numberInfo.setText(itemAuditReport.getStaff());
        numberInfoLabel.setVisibility(View.GONE);
        numberInfo.setVisibility(View.GONE);

        actionButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Expense row: account title, description with its posted date on a second line, expense date
     * in the label and amount in the value.
     */
    public void updateExpenseItem(Expense expense, Expense selectedExpense) {
        container.setTag(expense);

        if (selectedExpense != null && selectedExpense.equals(expense)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            // The posted time is formatted with formatDateyyyyMMdd after a newline and Posted on.
            recordCode.setText(expense.getDescription() + "\nPosted on " + CommonDateUtils.formatDateyyyyMMdd(expense.getPostedTime()));
            recordInfo.setText(expense.getAccountTitle());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(CommonDateUtils.formatDate3(expense.getExpenseDate()));
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(expense.getAmount()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            // Selected expenses offer Remove; unselected rows set the label and then hide the
            // panel.
            actionButton.setText("Remove");
        } else {
            container.setBackground(null);

            recordCode.setText(expense.getDescription() + "\nPosted on " + CommonDateUtils.formatDateyyyyMMdd(expense.getPostedTime()));
            recordInfo.setText(expense.getAccountTitle());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(CommonDateUtils.formatDate3(expense.getExpenseDate()));
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(expense.getAmount()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("Remove");

            actionButtonLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Incoming stock transfer row: origin store, status, origin date and total volume.
     */
    public void updateInventoryDelegateGroupInfo(InventoryDelegateGroupInfo inventoryDelegateGroupInfo, InventoryDelegateGroupInfo selectedInventoryDelegateGroupInfo) {
        container.setTag(inventoryDelegateGroupInfo);

        if (selectedInventoryDelegateGroupInfo != null && selectedInventoryDelegateGroupInfo.equals(inventoryDelegateGroupInfo)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordInfo.setText(inventoryDelegateGroupInfo.getOriginStoreName());
            recordCode.setText(inventoryDelegateGroupInfo.getStatus());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(CommonUtils.formatDate(inventoryDelegateGroupInfo.getOriginDate()));
            // Volume goes through formatDouble and gets item appended, the same suffix for any
            // amount.
            priceInfo.setText(CommonUtils.formatDouble(inventoryDelegateGroupInfo.getTotalVolume()) + " item");

            actionButtonLayout.setVisibility(View.VISIBLE);
            // Selected transfers offer View Items and Accept; unselected rows hide the panel and
            // the second button.
            actionButton.setText("View Items");

            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setText("Accept");
        } else {
            container.setBackground(null);

            recordInfo.setText(inventoryDelegateGroupInfo.getOriginStoreName());
            recordCode.setText(inventoryDelegateGroupInfo.getStatus());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText(CommonUtils.formatDate(inventoryDelegateGroupInfo.getOriginDate()));
            priceInfo.setText(CommonUtils.formatDouble(inventoryDelegateGroupInfo.getTotalVolume()) + " item");

            actionButtonLayout.setVisibility(View.GONE);
            actionButton.setText("View Items");
            actionButton2.setVisibility(View.GONE);
            actionButton2.setText("Accept");
        }
    }

    /**
     * Expense account row showing title, description and internal account id.
     */
    public void updateExpenseAccountsItem(ExpenseAccounts expenseAccounts, ExpenseAccounts selectedExpenseAccounts) {
        container.setTag(expenseAccounts);

        if (selectedExpenseAccounts != null && selectedExpenseAccounts.equals(expenseAccounts)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(expenseAccounts.getAccountDesc());
            recordInfo.setText(expenseAccounts.getAcccountTitle());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Internal No");
            priceInfo.setText(expenseAccounts.getAccountId());

            actionButtonLayout.setVisibility(View.VISIBLE);
            // Selected accounts offer Post Expense; unselected rows end with the panel hidden.
            actionButton.setText("Post Expense");
        } else {
            container.setBackground(null);

            recordCode.setText(expenseAccounts.getAccountDesc());
            recordInfo.setText(expenseAccounts.getAcccountTitle());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Internal No");
            priceInfo.setText(expenseAccounts.getAccountId());

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("Post Expense");

            actionButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Customer picker row: full name, email and mobile number, with a fixed profile icon.
     */
    public void updateCustomerProfileItem(CustomerProfile customerProfile, CustomerProfile selectedCustomerProfile) {
        container.setTag(customerProfile);

        if (selectedCustomerProfile != null && selectedCustomerProfile.equals(customerProfile)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(customerProfile.getEmail());
            recordInfo.setText(customerProfile.getFullname());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Mobile No");
            priceInfo.setText(customerProfile.getMobile());

            actionButtonLayout.setVisibility(View.VISIBLE);
            // Selected customers offer Choose and Clear, with the second button made visible.
            actionButton.setText("Choose");
            actionButton2.setText("Clear");
            actionButton2.setVisibility(View.VISIBLE);

        } else {
            container.setBackground(null);

            recordCode.setText(customerProfile.getEmail());
            recordInfo.setText(customerProfile.getFullname());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Mobile No");
            priceInfo.setText(customerProfile.getMobile());

            actionButtonLayout.setVisibility(View.GONE);
            actionButton.setText("Choose");
            actionButton2.setText("Clear");
        }

        itemImage.setVisibility(View.VISIBLE);
        // A fixed icon replaces any photo, with no load started for this row.
        itemImage.setImageResource(R.drawable.user_profile32);
        // Layout params are in pixels, so the icon is set to 64 by 64 pixels; the size stays on
        // this holder for later binds.
        itemImage.getLayoutParams().height = 64;
        itemImage.getLayoutParams().width = 64;
    }

    /**
     * Expense account row for reports; the value shows the account's total expense.
     */
    public void updateExpenseReportItem(ExpenseAccounts expenseAccounts, ExpenseAccounts selectedExpenseAccounts) {
        container.setTag(expenseAccounts);

        if (selectedExpenseAccounts != null && selectedExpenseAccounts.equals(expenseAccounts)) {
            container.setBackgroundResource(R.drawable.sqaure_grey_with_dark_grey_border);

            recordCode.setText(expenseAccounts.getAccountDesc());
            recordInfo.setText(expenseAccounts.getAcccountTitle());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Total Expense");
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(expenseAccounts.getTotalAmount()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            // Selected accounts offer Post Expense; unselected rows end with the panel hidden.
            actionButton.setText("Post Expense");
        } else {
            container.setBackground(null);

            recordCode.setText(expenseAccounts.getAccountDesc());
            recordInfo.setText(expenseAccounts.getAcccountTitle());

            numberInfoLabel.setText("Role");
            numberInfoLabel.setVisibility(View.GONE);
            numberInfo.setVisibility(View.GONE);

            priceInfoLabel.setText("Total Expense");
            priceInfo.setText(CommonDataUtils.formatToOrdinaryViewable(expenseAccounts.getTotalAmount()));

            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText("Post Expense");

            actionButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Store report row. Like updateItemAuditReport it does not set the container tag, and it hides
     * infoPanel, which no method shows again.
     */
    public void updateStoreIntel(StoreIntel intel) {
        container.setBackground(null);

        recordCode.setText(intel.getReportData());
        recordInfo.setText(intel.getReportTitle());

        infoPanel.setVisibility(View.GONE);

        priceInfoLabel.setText(intel.getReportSummary());
        // The value shows the reporting period as start and end dates, both formatted with
        // formatDate3.
        priceInfo.setText("Reporting Period: " + CommonDateUtils.formatDate3(intel.getStartDate()) +
                " - " + CommonDateUtils.formatDate3(intel.getEndDate()));

        actionButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Banner row that only loads an image. It sets no text and no tag, so the other views keep
     * whatever a previous bind on this holder left.
     */
    public void displayAdBanner(AdBanner adBanner) {
        container.setBackground(null);

        itemImage.setVisibility(View.VISIBLE);
        // The banner address is parsed to a Uri and turned back into a string for GlideUtility,
        // with the shared placeholder as loading and error image.
        Uri uri = Uri.parse(adBanner.getBannerImageUrl());
        Log.v("ITEM_PATH", "" + uri.toString());

        GlideUtility.loadImageWithoutTransit(itemImage, uri.toString(), mImagePlaceholder, mImagePlaceholder, null);
    }
}
