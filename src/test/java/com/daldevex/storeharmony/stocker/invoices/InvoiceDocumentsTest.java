/*
 * Robolectric tests of the invoice and sales-report screens, signed in as the admin. Each test
 * starts from one sale of three P1001 made through InvoicesFixture.sell. One test opens the
 * invoice from its row menu and shares its PDF. The other two open the sales report the way its
 * reports tile does and pair a Bluetooth printer with InvoicesFixture.pairedPrinter. They then
 * reprint the sale, once with the server reachable and once with it unreachable, where the printer
 * connection must be released.
 */
package com.daldevex.storeharmony.stocker.invoices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.StockerGenericReportActivity;
import com.daldevex.storeharmony.stocker.invoices.activities.SalesInvoicesManageActivity;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterManager;
import com.daldevex.storeharmony.stocker.profile.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;


/** Opening an invoice and sharing its PDF, and reprinting a sale as a PDF. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceDocumentsTest {

    @Before
    public void setUp() {
        StandIn.start();
        Screens.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void anInvoiceOpensFromItsMenuAndItsPdfIsShared() throws Exception {
        // The single sale gives the one invoice that listed waits for.
        InvoicesFixture.sell("P1001", 3);
        SalesInvoicesManageActivity invoices = Robolectric.buildActivity(SalesInvoicesManageActivity.class).setup().get();
        RecyclerView list = InvoicesFixture.listed(invoices, 1);

        Screens.press(Screens.row(list, 0).findViewById(R.id.actionButton));
        // The dialog that actionButton raised offers openInvoiceItem, which shows the invoice in
        // this same activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.openInvoiceItem).performClick();
        TextView[] net = new TextView[1];
        // The net total view is looked up inside the wait because it only appears after the menu
        // item is chosen. The one-element array lets the lambda keep the view it found.
        StandIn.await(() -> (net[0] = invoices.findViewById(R.id.e2_nettotal)) != null && net[0].getText().toString().contains("600"));

        // actionButton2 shares the invoice as a PDF, which assertSharedPdf checks by its file's
        // first bytes.
        Screens.press(Screens.row(list, 0).findViewById(R.id.actionButton2));
        InvoicesFixture.assertSharedPdf(invoices);
    }

    /** The reports tile "salesreport", as SalesReportsHomeFragment opens it. */
    private static StockerGenericReportActivity salesReport() {
        // formid picks the sales report, and title is the label; these are the extras the tile
        // sets.
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), StockerGenericReportActivity.class);
        tile.putExtra("formid", "salesreport");
        tile.putExtra("title", "Sales");
        return Robolectric.buildActivity(StockerGenericReportActivity.class, tile).setup().get();
    }

    @Test
    public void aSaleIsReprintedAndItsPdfSharedFromTheSalesReport() {
        InvoicesFixture.sell("P1001", 3);
        StockerGenericReportActivity report = salesReport();
        RecyclerView sales = InvoicesFixture.listed(report, 1);
        // The printer is paired before any press, and paper collects every byte the app sends to
        // it.
        ByteArrayOutputStream paper = InvoicesFixture.pairedPrinter(report);

        Screens.press(Screens.row(sales, 0).findViewById(R.id.actionButton));
        // The item name arriving at the printer shows that the sale was fetched and printed.
        StandIn.await(() -> InvoicesFixture.text(paper).contains("Bottled Water 75cl"));

        Screens.press(Screens.row(sales, 0).findViewById(R.id.actionButton2));
        InvoicesFixture.assertSharedPdf(report);
    }

    /** A reprint whose sale cannot be fetched lets go of the printer it connected to. */
    @Test
    public void aReprintThatCannotFetchTheSaleClosesThePrinterConnection() throws Exception {
        InvoicesFixture.sell("P1001", 3);
        StockerGenericReportActivity report = salesReport();
        RecyclerView sales = InvoicesFixture.listed(report, 1);
        InvoicesFixture.pairedPrinter(report);
        // Robolectric gives every RFCOMM connection the same socket, so this is the socket the
        // reprint connects to, and its isConnected state can be watched.
        BluetoothSocket printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
                .createRfcommSocketToServiceRecord(BluetoothPrinterManager.SPP_UUID);

        // From here on the server cannot be reached, so the reprint cannot fetch the sale.
        StandIn.pointAt("http://127.0.0.1:1/api");
        try {
            // The refused call may fail, and the printer be let go, before the press returns.
            Screens.press(Screens.row(sales, 0).findViewById(R.id.actionButton));
            StandIn.await(() -> !printer.isConnected());
        } finally {
            printer.getOutputStream().close(); // ends the paper feed that pairedPrinter started
        }
    }
}
