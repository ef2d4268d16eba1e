/*
 * Helpers for the invoice tests that act on the server as the till and other screens do, reading
 * their results back through the API clients. place opens the POS screen so the store's products
 * are kept on the device. It then builds a MobileOrderRequest from item id and quantity pairs,
 * priced from each product's server detail, posts it, waits for the response and asserts its
 * status; sell, post and channelOrder all call it. Other helpers read a product's stock, wait for
 * a list or a pager tab to reach a row count, check a shared PDF, pair a Bluetooth printer whose
 * received bytes a background thread collects, and add a bank account.
 */
package com.daldevex.storeharmony.stocker.invoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.MobileOrderResponse;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ProductDetail;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.activities.PointOfSaleActivity;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** A sale rung up at the till, as the POS posts it (the POS screens are another area's). */
final class InvoicesFixture {
    private InvoicesFixture() {
    }

    /**
     * A paid sale of one line, with orderOnly false.
     */
    static MobileOrderResponse sell(String itemId, double qty) {
        return post(false, itemId, qty);
    }

    /**
     * Same as the varargs post below for one line, with the order flag given last.
     */
    static MobileOrderResponse post(String itemId, double qty, boolean orderOnly) {
        return post(orderOnly, itemId, qty);
    }

    /** A sale (or an order) of the lines given as item id, quantity, item id, quantity... */
    static MobileOrderResponse post(boolean orderOnly, Object... lines) {
        // "app" is the till's channel, and only its lines carry the product's barcode.
        return place(orderOnly, "app", lines);
    }

    /** An order placed through another channel (the web shop): its lines name the item without the till's barcode. */
    static MobileOrderResponse channelOrder(String channel, String itemId, double qty) {
        // orderOnly is always true here, so the result is a saved order with a customer and no
        // payment.
        return place(true, channel, itemId, qty);
    }

    /**
     * lines must alternate a String item id and a Number quantity. An empty array fails at
     * lines[0], and an odd length fails at lines[i + 1]. A wrong type fails its cast.
     */
    private static MobileOrderResponse place(boolean orderOnly, String channel, Object... lines) {
        // The till lists the store's products, which keeps them on the device.
        Robolectric.buildActivity(PointOfSaleActivity.class).setup();
        // Only the first line's product is awaited in the device's SqlKeep store; the other items
        // are not checked there.
        StandIn.await(() -> MyApplication.getInstance().getSqlKeep().loadSingleItem(Product.class, new SqlKeepQueryKeyId("itemId", (String) lines[0])) != null);
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        MobileOrderRequest req = new MobileOrderRequest();
        // Each call sends a new random session id.
        req.setClientSessionId(UUID.randomUUID().toString());
        req.setStoreId(store.getStoreId());
        req.setCurrency("NGN");
        // The time comes from the device clock, formatted with Locale.ROOT so its digits do not
        // depend on the default locale.
        req.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        req.setTerminalType(channel);
        List<OrderItemRequest> cart = new ArrayList<>();
        long total = 0;
        for (int i = 0; i < lines.length; i += 2) {
            // A line as the till fills it from the product.
            ProductDetail product = product((String) lines[i]);
            double qty = ((Number) lines[i + 1]).doubleValue();
            OrderItemRequest line = new OrderItemRequest();
            line.setItemId((String) lines[i]);
            line.setItemName(product.getItemName());
            if (channel.equals("app")) line.setBarcode(product.getBarcode());
            line.setQuantity(qty);
            // Unit and shelf price are both the product's price, with no discount or VAT, so a
            // line is worth exactly price times quantity.
            line.setUnitprice(product.getPrice());
            line.setShelfprice(product.getPrice());
            line.setUnitdiscount(0L);
            line.setUnitVat(0L);
            cart.add(line);
            // Each line is rounded before it is added to the total. For example, a price of 333
            // and a quantity of 0.5 give 166.5, which adds 167, so the cash amount can differ
            // slightly from the exact sum.
            total += Math.round(product.getPrice() * qty);
        }
        req.setCartItems(cart);
        req.setGenerateAsOrderOnly(orderOnly);
        // An order carries a newly registered customer and no payment, while a sale carries one
        // cash payment equal to the total above.
        if (orderOnly) {
            // An order is saved for a customer, here a new one.
            CustomerProfile customer = new CustomerProfile();
            customer.setFirstname("Ngozi");
            customer.setLastname("Eze");
            customer.setMobile("08031234567");
            customer.setEmail("ngozi@mail.test");
            req.setCustomerRegister(customer);
        } else {
            PaymentMethod cash = new PaymentMethod();
            cash.setMethod("CASH");
            cash.setAmount(total);
            // The single cash payment is copied into an ArrayList, so the request holds a list
            // that can be changed.
            req.setPaymentMethods(new ArrayList<>(Collections.singletonList(cash)));
        }
        // onFailure only prints, leaving out[0] null, so a failed post keeps the await below
        // waiting instead of failing at once.
        MobileOrderResponse[] out = new MobileOrderResponse[1];
        try {
            new OrderSalesDevicesApi(store.getUsername(), store.getApi_token()).placeDirectOrderAsync(store.getStoreId(), store.getApi_token(), req,
                    new SimpleApiCallback<MobileOrderResponse>() {
                        @Override
                        public void onSuccess(MobileOrderResponse r, int code, Map<String, List<String>> h) {
                            out[0] = r;
                        }

                        @Override
                        public void onFailure(com.daldevex.storeharmony.invoke.ApiException e, int code, Map<String, List<String>> h) {
                            e.printStackTrace();
                            System.out.println("SELL FAILED " + code + " " + e.getResponseBody());
                        }
                    });
        } catch (Exception e) {
            // An exception thrown while issuing the call fails the test with its cause attached.
            throw new AssertionError(e);
        }
        StandIn.await(() -> out[0] != null);
        // Any status other than TRUE, including null, fails with the server's comment as the
        // message.
        assertTrue(out[0].getComment(), Boolean.TRUE.equals(out[0].getStatus()));
        return out[0];
    }

    /** The product's stock on the server, as its detail page reads it. */
    static double stock(String itemId) {
        // Reads the server's available quantity, not the device's copy of the product.
        return product(itemId).getAvailableQty();
    }

    /**
     * Only onSuccess fills the array, so a failed lookup leaves the await waiting. The detail is
     * read straight from the result's data without a null check.
     */
    private static ProductDetail product(String itemId) {
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        Result[] out = new Result[1];
        try {
            new ProductsApi(store.getUsername(), store.getApi_token()).productsItemidGetAsync(store.getStoreId(), itemId, null,
                    new SimpleApiCallback<Result>() {
                        @Override
                        public void onSuccess(Result r, int code, Map<String, List<String>> h) {
                            out[0] = r;
                        }
                    });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        StandIn.await(() -> out[0] != null);
        return out[0].getData().getProductDetailResult();
    }

    /** The screen's list (dataRecordListView) once it shows the given number of rows. */
    static RecyclerView listed(Activity screen, int rows) {
        RecyclerView[] list = new RecyclerView[1];
        // The view, its adapter and its row count are all read again on every check, because the
        // list may be created or filled after the screen starts.
        StandIn.await(() -> (list[0] = screen.findViewById(R.id.dataRecordListView)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == rows);
        return list[0];
    }

    /** The screen has started a share of a PDF (the PDF service's answer, saved through the FileProvider); returns the share. */
    static Intent assertSharedPdf(Activity screen) {
        Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // A chooser wraps the real send intent in EXTRA_INTENT; without a chooser, the started
        // intent is the send itself.
        Intent send = Intent.ACTION_CHOOSER.equals(started[0].getAction()) ? started[0].getParcelableExtra(Intent.EXTRA_INTENT) : started[0];
        assertEquals("application/pdf", send.getType());
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is found by the URI's last path segment under the app's external files
        // directory, which is where the screen is expected to have saved it.
        File saved = new File(screen.getExternalFilesDir(null), pdf.getLastPathSegment());
        try (InputStream in = new FileInputStream(saved)) {
            // The first four bytes must be the PDF header. readNBytes returns fewer bytes for a
            // shorter file, which then fails the comparison.
            assertEquals("%PDF", new String(in.readNBytes(4), StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return send;
    }

    /**
     * A paired Bluetooth printer chosen in the settings (Features.btPrinterId); returns what it
     * receives. Robolectric gives every RFCOMM connection the same socket.
     */
    static ByteArrayOutputStream pairedPrinter(FragmentActivity screen) {
        // BLUETOOTH_CONNECT is granted before the adapter is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadow = Shadow.extract(adapter);
        shadow.setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        // The printer is bonded, and its address is saved as btPrinterId, so it is the device the
        // screens look up for printing.
        shadow.setBondedDevices(Collections.singleton(printer));
        HarmonyGlobalContext context = new HarmonyGlobalContext(screen);
        Features features = context.getFeaturesSet();
        features.setBtPrinterId(printer.getAddress());
        context.saveFeatureSets(features);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // Because every RFCOMM connection gets the same socket, this socket's sink receives
            // whatever the app writes on its own connection.
            BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(BluetoothPrinterManager.SPP_UUID);
            InputStream paper = ((ShadowBluetoothSocket) Shadow.extract(socket)).getOutputStreamSink();
            // The copy stops at end of stream, or when a read fails after the socket closes. Each
            // byte is written while holding printed's lock, so text reads a consistent snapshot.
            // As a daemon, the thread cannot keep the JVM alive.
            Thread feed = new Thread(() -> {
                try {
                    for (int b; (b = paper.read()) >= 0; ) {
                        synchronized (printed) {
                            printed.write(b);
                        }
                    }
                } catch (IOException ignored) {
                    // the connection closed
                }
            });
            feed.setDaemon(true);
            feed.start();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return printed;
    }

    static String text(ByteArrayOutputStream printed) {
        synchronized (printed) {
            // ISO-8859-1 maps each byte to exactly one char, so any printer byte sequence decodes
            // without loss or error.
            return new String(printed.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    /** A tab's list (dataRecordListView of the pager's page), once it shows the given number of rows. */
    static RecyclerView tab(FragmentActivity screen, int page, int rows) {
        ViewPager pager = screen.findViewById(R.id.mPager);
        pager.setCurrentItem(page);
        RecyclerView[] list = new RecyclerView[1];
        // Each check asks the adapter for the page's fragment and its view. A view that has not
        // been made yet counts as not ready, instead of throwing.
        StandIn.await(() -> {
            View shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
            list[0] = shown == null ? null : shown.findViewById(R.id.dataRecordListView);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == rows;
        });
        return list[0];
    }

    /** The texts a row shows, in order. */
    static String texts(View v) {
        // Works recursively, and any TextView subclass such as a Button counts. Each text ends
        // with "|", so a row holding texts A and 12 gives A|12|. A view that is neither a TextView
        // nor a ViewGroup adds nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** A bank account of the store, as its bank form adds it; the bank's alerts come from the sender shortName. */
    static void addBankAccount(String shortName, String accountNo) {
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        BankAccount account = new BankAccount();
        account.setBankShortName(shortName);
        // The short and full bank names are both set to shortName.
        account.setBankFullName(shortName);
        account.setUserBankAccNo(accountNo);
        account.setUserBankAccName("Corner Shop");
        Result[] out = new Result[1];
        try {
            new StoreReportsApi(store.getUsername(), store.getApi_token()).addBankAccountAsync(store.getStoreId(), store.getApi_token(), "false", account,
                    new SimpleApiCallback<Result>() {
                        @Override
                        public void onSuccess(Result r, int code, Map<String, List<String>> h) {
                            out[0] = r;
                        }
                    });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Waits for the result without checking it; only onSuccess fills the array, so a failed
        // call leaves this wait unfinished.
        StandIn.await(() -> out[0] != null);
    }
}
