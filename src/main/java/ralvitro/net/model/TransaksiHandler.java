/*
 * TransaksiHandler is a SAX callback that turns one XML document into a single Transaksi plus a
 * separate list of ItemTransaksi. startElement clears a shared text buffer and raises the flag
 * whose tag name matches the element's qName, ignoring case, and characters called by the parser
 * only appends to that buffer. endElement then feeds the whole buffer back into characters in
 * flushing mode, where each raised flag copies the text into its setter and is lowered, and
 * closing detailTransaksi appends the current item. The items are not placed into the Transaksi,
 * so callers read both getTransaksi and getItemList after parsing.
 */
package ralvitro.net.model;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TransaksiHandler extends DefaultHandler {

    /**
     * One Transaksi per handler: parsing another document with the same handler overwrites its
     * fields and appends to the same itemList.
     */
    Transaksi tr = null;
    /**
     * Each flag stays raised until the next endElement flush, so a flagged element must hold only
     * text; if it had a child element, the child's closing tag would store the child's text under
     * the parent's flag.
     */
    boolean bfKode=false;
    boolean bfPengganti=false;
    boolean bfFaktur=false;
    boolean bfTanggal=false;
    boolean bfNpwpPenjual=false;
    boolean bfNamaPenjual=false;
    boolean bfAlamatPenjual=false;
    boolean bfNpwpLawan=false;
    boolean bfNamaLawan=false;
    boolean bfAlamatLawan=false;
    boolean bfJmlDPP=false;
    boolean bfJmlPPN=false;
    boolean bfJmlPPNBM=false;
    boolean bfStatusApproval=false;
    boolean bfStatusFaktur=false;
    boolean bfReferensi=false;
    private List<ItemTransaksi> itemList = null;
    /**
     * Null until the first detailTransaksi starts, so an item tag such as nama met earlier makes
     * the flush throw NullPointerException.
     */
    private ItemTransaksi item = null;
    /**
     * text gathers an element's content across several parser calls; flushing tells characters
     * whether to append (parser call) or to store (call from endElement).
     */
    private final StringBuilder text = new StringBuilder();
    private boolean flushing = false;

    boolean dt_nama;
    boolean dt_hargaSatuan;
    boolean dt_jumlahBarang;
    boolean dt_hargaTotal;
    boolean dt_diskon;
    boolean dt_dpp;
    boolean dt_ppn;
    boolean dt_tarifPpnbm;
    boolean dt_ppnbm;

    public TransaksiHandler() {
        tr = new Transaksi();
        itemList = new ArrayList<ItemTransaksi>();
    }

    public List<ItemTransaksi> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemTransaksi> itemList) {
        this.itemList = itemList;
    }


    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void endDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Clearing here drops any whitespace seen before this tag, so the buffer holds only
        // content after the most recent start tag.
        text.setLength(0);

        // Matching uses qName, so a tag carrying a namespace prefix does not match these names.
        if (qName.equalsIgnoreCase("kdJenisTransaksi")) {
            bfKode = true;
        }

        if (qName.equalsIgnoreCase("fgPengganti")) {
            bfPengganti = true;
        }

        if (qName.equalsIgnoreCase("nomorFaktur")) {
            bfFaktur = true;
        }

        if (qName.equalsIgnoreCase("tanggalFaktur")) {
            bfTanggal = true;
        }

        if (qName.equalsIgnoreCase("npwpPenjual")) {
            bfNpwpPenjual = true;
        }

        if (qName.equalsIgnoreCase("namaPenjual")) {
            bfNamaPenjual = true;
        }

        if (qName.equalsIgnoreCase("alamatPenjual")) {
            bfAlamatPenjual = true;
        }

        if (qName.equalsIgnoreCase("npwpLawanTransaksi")) {
            bfNpwpLawan = true;
        }

        if (qName.equalsIgnoreCase("namaLawanTransaksi")) {
            bfNamaLawan = true;
        }

        if (qName.equalsIgnoreCase("alamatLawanTransaksi")) {
            bfAlamatLawan = true;
        }

        if (qName.equalsIgnoreCase("jumlahDpp")) {
            bfJmlDPP = true;
        }

        if (qName.equalsIgnoreCase("jumlahPpn")) {
            bfJmlPPN = true;
        }

        if (qName.equalsIgnoreCase("jumlahPpnBm")) {
            bfJmlPPNBM = true;
        }

        if (qName.equalsIgnoreCase("statusApproval")) {
            bfStatusApproval = true;
        }

        if (qName.equalsIgnoreCase("statusFaktur")) {
            bfStatusFaktur = true;
        }

        if (qName.equalsIgnoreCase("referensi")) {
            bfReferensi = true;
        }

        // A fresh object per detailTransaksi means each closing tag adds a distinct item; the item
        // tags are else-if branches, so a tag raises at most one dt flag.
        if (qName.equalsIgnoreCase("detailTransaksi")) {
            item = new ItemTransaksi();
        } else if (qName.equalsIgnoreCase("nama")) {
            dt_nama = true;
        } else if (qName.equalsIgnoreCase("hargaSatuan")) {
            dt_hargaSatuan = true;
        } else if (qName.equalsIgnoreCase("jumlahBarang")) {
            dt_jumlahBarang = true;
        } else if (qName.equalsIgnoreCase("hargaTotal")) {
            dt_hargaTotal = true;
        } else if (qName.equalsIgnoreCase("diskon")) {
            dt_diskon = true;
        } else if (qName.equalsIgnoreCase("dpp")) {
            dt_dpp = true;
        } else if (qName.equalsIgnoreCase("ppn")) {
            dt_ppn = true;
        } else if (qName.equalsIgnoreCase("tarifPpnbm")) {
            dt_tarifPpnbm = true;
        } else if (qName.equalsIgnoreCase("ppnbm")) {
            dt_ppnbm = true;
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // For <nama>Pen</nama> inside detailTransaksi, startElement clears text and raises
        // dt_nama, characters appends "Pen", and this flush calls item.setNama("Pen") and lowers
        // dt_nama; an empty <referensi/> still flushes and stores "".
        flushing = true;
        characters(text.toString().toCharArray(), 0, text.length());
        flushing = false;
        text.setLength(0);
        // By now the buffer held only text after the last child's end tag, which matched no raised
        // flag, so the item is added with its fields already set.
        if (qName.equalsIgnoreCase("detailTransaksi")) {
            itemList.add(item);
        }
    }

    @Override
    public void characters(char ch[], int start, int length) throws SAXException {

        // Chunks from the parser are collected in text and stored once when the element closes,
        // after which each raised flag is cleared.
        if (!flushing) {
            // The parser may split one element's text across calls, so storing on each call could
            // keep only a fragment.
            text.append(ch, start, length);
            return;
        }
        // Values reach the setters untrimmed, including any spaces or line breaks inside the
        // element.
        if (bfKode) {
            tr.setKode(new String(ch, start, length));
            bfKode = false;
        }

        if (bfPengganti) {
            String fg = new String(ch, start, length);
            tr.setFgPengganti(fg);
            bfPengganti = false;
        }

        if (bfFaktur) {
            tr.setNomorFaktur(new String(ch, start, length));
            bfFaktur = false;
        }

        if (bfTanggal) {
            tr.setTanggal(new String(ch, start, length));
            bfTanggal = false;
        }

        if (bfNpwpPenjual) {
            tr.setNpwpPenjual(new String(ch, start, length));
            bfNpwpPenjual = false;
        }

        if (bfNamaPenjual) {
            tr.setNamaPenjual(new String(ch, start, length));
            bfNamaPenjual = false;
        }

        if (bfAlamatPenjual) {
            tr.setAlamatPenjual(new String(ch, start, length));
            bfAlamatPenjual = false;
        }

        if (bfNpwpLawan) {
            tr.setNpwpLawan(new String(ch, start, length));
            bfNpwpLawan = false;
        }

        if (bfNamaLawan) {
            tr.setNamaLawan(new String(ch, start, length));
            bfNamaLawan = false;
        }

        if (bfAlamatLawan) {
            tr.setAlamatLawan(new String(ch, start, length));
            bfAlamatLawan = false;
        }

        if (bfJmlDPP) {
            tr.setJumlahDPP(new String(ch, start, length));
            bfJmlDPP = false;
        }

        if (bfJmlPPN) {
            tr.setJumlahPPN(new String(ch, start, length));
            bfJmlPPN = false;
        }

        if (bfJmlPPNBM) {
            tr.setJumlanPPNBM(new String(ch, start, length));
            bfJmlPPNBM = false;
        }

        if (bfStatusApproval) {
            tr.setStatusApproval(new String(ch, start, length));
            bfStatusApproval = false;
        }

        if (bfStatusFaktur) {
            tr.setStatusFaktur(new String(ch, start, length));
            bfStatusFaktur = false;
        }

        if (this.bfReferensi) {
            String _ref = new String(ch, start, length);
            // Only line feeds become spaces; carriage returns and other whitespace stay.
            _ref = _ref.replace("\n", " ");
            tr.setReferensi(_ref);
            this.bfReferensi = false;
        }


        if (dt_nama) {
            item.setNama(new String(ch, start, length));
            dt_nama = false;
        }

        if (dt_hargaSatuan) {
            item.setHargaSatuan(new String(ch, start, length));
            dt_hargaSatuan = false;
        }

        if (dt_jumlahBarang) {
            item.setJumlahBarang(new String(ch, start, length));
            dt_jumlahBarang = false;
        }

        if (dt_hargaTotal) {
            item.setHargaTotal(new String(ch, start, length));
            dt_hargaTotal = false;
        }

        if (dt_dpp) {
            item.setDpp(new String(ch, start, length));
            dt_dpp = false;
        }

        if (dt_diskon) {
            item.setDiskon(new String(ch, start, length));
            dt_diskon = false;
        }

        if (dt_hargaSatuan) {
            item.setHargaSatuan(new String(ch, start, length));
            dt_hargaSatuan = false;
        }

        if (dt_ppn) {
            item.setPpn(new String(ch, start, length));
            dt_ppn = false;
        }

        if (dt_tarifPpnbm) {
            item.setTarifPpnbm(new String(ch, start, length));
            dt_tarifPpnbm = false;
        }

        if (dt_ppnbm) {
            item.setPpnbm(new String(ch, start, length));
            dt_ppnbm = false;
        }


    }

    /**
     * Returns the object filled during parsing; fields are set only as their end tags arrive, so
     * read it after the parse finishes.
     */
    public Transaksi getTransaksi() {
        return tr;
    }
}
