/*
 * Stand-in server: stands in for the invoice PDF service that PDFPrintInvoiceUtil posts invoice JSON to (a public
 * invoice generator today). It renders a real PDF from that JSON with OpenPDF: header, parties, items, totals.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import standin.server.Router.Auth;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

final class InvoicePdf {
    private InvoicePdf() {
    }

    static void register(Router r) {
        r.add("POST", "/", Auth.OPEN, InvoicePdf::render);
        r.add("POST", "/invoice", Auth.OPEN, InvoicePdf::render);
        r.api("POST", "/invoice", Auth.OPEN, InvoicePdf::render);
        r.api("POST", "", Auth.OPEN, InvoicePdf::render);
    }

    private static String t(JsonObject inv, String key, String def) {
        return Json.str(inv, key, def);
    }

    private static String money(String currency, double v) {
        return String.format(Locale.ENGLISH, "%s %,.2f", currency, v);
    }

    static Object render(Req q) throws DocumentException {
        JsonObject inv = q.obj();
        if (Json.arr(inv, "items").size() == 0) throw Res.badRequest("The invoice has no items");
        String cur = t(inv, "currency", "NGN");
        Font bold = new Font(Font.HELVETICA, 10, Font.BOLD);
        Font normal = new Font(Font.HELVETICA, 10);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document(PageSize.A4, 36, 36, 36, 36);
        PdfWriter.getInstance(doc, out);
        doc.open();
        doc.add(new Paragraph(t(inv, "header", "INVOICE"), new Font(Font.HELVETICA, 20, Font.BOLD)));
        if (!Json.blank(Json.str(inv, "number"))) doc.add(new Paragraph("# " + Json.str(inv, "number"), normal));
        doc.add(new Paragraph(t(inv, "from", ""), bold));
        doc.add(new Paragraph(t(inv, "to_title", "Bill To") + ": " + t(inv, "to", ""), normal));
        doc.add(new Paragraph(t(inv, "date_title", "Date") + ": " + t(inv, "date", ""), normal));
        if (!Json.blank(Json.str(inv, "due_date"))) doc.add(new Paragraph(t(inv, "due_date_title", "Due Date") + ": " + Json.str(inv, "due_date"), normal));
        doc.add(new Paragraph(" "));

        PdfPTable table = new PdfPTable(new float[]{5, 1.5f, 2, 2});
        table.setWidthPercentage(100);
        for (String h : new String[]{t(inv, "item_header", "Item"), t(inv, "quantity_header", "Quantity"),
                t(inv, "unit_cost_header", "Rate"), t(inv, "amount_header", "Amount")}) {
            table.addCell(new PdfPCell(new Phrase(h, bold)));
        }
        double subtotal = 0;
        for (JsonElement e : Json.arr(inv, "items")) {
            JsonObject item = e.getAsJsonObject();
            double qty = Json.dbl(item, "quantity");
            double rate = Json.dbl(item, "unit_cost");
            subtotal += qty * rate;
            String name = t(item, "name", "");
            if (!Json.blank(Json.str(item, "description"))) name += "\n" + Json.str(item, "description");
            table.addCell(new Phrase(name, normal));
            table.addCell(right(Sales.fmtQty(qty), normal));
            table.addCell(right(money(cur, rate), normal));
            table.addCell(right(money(cur, qty * rate), normal));
        }
        doc.add(table);

        double discounts = Json.dbl(inv, "discounts");
        double taxRate = Json.dbl(inv, "tax");
        JsonObject fields = Json.obj(inv, "fields");
        boolean taxPercent = fields == null || "%".equals(Json.str(fields, "tax", "%"));
        double tax = taxPercent ? (subtotal - discounts) * taxRate / 100.0 : taxRate;
        double shipping = Json.dbl(inv, "shipping");
        double total = subtotal - discounts + tax + shipping;
        double paid = Json.dbl(inv, "amount_paid");
        PdfPTable totals = new PdfPTable(new float[]{7, 3});
        totals.setWidthPercentage(100);
        row(totals, t(inv, "subtotal_title", "Subtotal"), money(cur, subtotal), normal);
        if (discounts != 0) row(totals, t(inv, "discounts_title", "Discounts"), money(cur, -discounts), normal);
        if (tax != 0) row(totals, t(inv, "tax_title", "Tax") + (taxPercent ? " (" + Sales.fmtQty(taxRate) + "%)" : ""), money(cur, tax), normal);
        if (shipping != 0) row(totals, t(inv, "shipping_title", "Shipping"), money(cur, shipping), normal);
        row(totals, t(inv, "total_title", "Total"), money(cur, total), bold);
        row(totals, t(inv, "amount_paid_title", "Amount Paid"), money(cur, paid), normal);
        row(totals, t(inv, "balance_title", "Balance"), money(cur, total - paid), bold);
        doc.add(totals);
        if (!Json.blank(Json.str(inv, "payment_terms"))) {
            doc.add(new Paragraph(t(inv, "payment_terms_title", "Payment Terms"), bold));
            doc.add(new Paragraph(Json.str(inv, "payment_terms"), normal));
        }
        if (!Json.blank(Json.str(inv, "notes"))) {
            doc.add(new Paragraph(t(inv, "notes_title", "Notes"), bold));
            doc.add(new Paragraph(Json.str(inv, "notes"), normal));
        }
        doc.close();
        q.db.log("invoice PDF rendered for " + Json.str(inv, "number") + " (" + out.size() + " bytes)");
        return new Res.Raw(200, "application/pdf", out.toByteArray());
    }

    private static PdfPCell right(String text, Font f) {
        PdfPCell c = new PdfPCell(new Phrase(text, f));
        c.setHorizontalAlignment(Element.ALIGN_RIGHT);
        return c;
    }

    private static void row(PdfPTable table, String label, String value, Font f) {
        PdfPCell l = new PdfPCell(new Phrase(label, f));
        l.setBorder(0);
        l.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(l);
        PdfPCell v = right(value, f);
        v.setBorder(0);
        table.addCell(v);
    }
}
