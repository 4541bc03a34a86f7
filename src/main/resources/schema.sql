-- Schema of the embedded Derby database dbderbykonverter, default schema APPUSER.
-- db.DBKoneksi runs this file once, when it creates the database. Statements end with ';'
-- at the end of a line; lines starting with '--' are skipped.
-- Amounts that the code writes as text but SUMs are DECIMAL(31,2); Derby parses the text on insert.
-- JSON payloads are CLOB (read and written with getString/setString, never compared).

CREATE TABLE tbl_profil (
    npwp VARCHAR(255),
    nama VARCHAR(1000),
    nitku VARCHAR(255),
    email VARCHAR(1000),
    telpon VARCHAR(255),
    token VARCHAR(1000),
    alamat VARCHAR(2000),
    tanggal DATE,
    proxy INTEGER DEFAULT 0,
    tarif_ppn INTEGER
);

CREATE TABLE xactiv (
    is_trial INTEGER DEFAULT 0,
    is_pk INTEGER DEFAULT 0,
    is_pm INTEGER DEFAULT 0,
    is_bdipot INTEGER DEFAULT 0,
    is_bpemot INTEGER DEFAULT 0,
    is_all INTEGER DEFAULT 0,
    tgl_trial VARCHAR(255)
);

CREATE TABLE tbl_proxy (
    ip VARCHAR(255),
    username VARCHAR(255),
    password VARCHAR(255),
    port INTEGER,
    aktif INTEGER DEFAULT 0
);

CREATE TABLE tbl_lawan_transaksi (
    npwp VARCHAR(255),
    nama VARCHAR(1000),
    email VARCHAR(1000),
    kontak VARCHAR(1000),
    telpon VARCHAR(255),
    jalan VARCHAR(1000),
    blok VARCHAR(255),
    nomor VARCHAR(255),
    rt VARCHAR(255),
    rw VARCHAR(255),
    kelurahan VARCHAR(1000),
    kecamatan VARCHAR(1000),
    kabupaten VARCHAR(1000),
    propinsi VARCHAR(1000),
    kodepos VARCHAR(255)
);

CREATE TABLE tbl_linkfaktur (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    link VARCHAR(1000) NOT NULL UNIQUE,
    tgl_input DATE,
    status INTEGER DEFAULT 0
);

CREATE TABLE tbl_linkerrordownload (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    link_id INTEGER,
    link VARCHAR(1000),
    status_error VARCHAR(2000),
    tgl_input DATE
);

CREATE TABLE tbl_transaksi (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    kdJenisTransaksi VARCHAR(255),
    fgPengganti VARCHAR(255),
    nomorFaktur VARCHAR(255),
    tanggalFaktur VARCHAR(255),
    npwpPenjual VARCHAR(255),
    namaPenjual VARCHAR(1000),
    alamatPenjual VARCHAR(2000),
    npwpLawanTransaksi VARCHAR(255),
    namaLawanTransaksi VARCHAR(1000),
    alamatLawanTransaksi VARCHAR(2000),
    jumlahDpp DECIMAL(31,2),
    jumlahPpn DECIMAL(31,2),
    jumlahPpnBm DECIMAL(31,2),
    statusApproval VARCHAR(1000),
    statusFaktur VARCHAR(1000),
    referensi VARCHAR(1000),
    linkfaktur_id INTEGER DEFAULT 0,
    tgl VARCHAR(255),
    masa_pajak INTEGER,
    tahun_pajak INTEGER,
    is_kredit INTEGER DEFAULT 1,
    status_export INTEGER DEFAULT 0
);

CREATE TABLE tbl_transaksi_detail (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    transaksi_id INTEGER,
    nama VARCHAR(2000),
    hargaSatuan DECIMAL(31,2),
    jumlahBarang DECIMAL(31,2),
    hargaTotal DECIMAL(31,2),
    diskon DECIMAL(31,2),
    dpp DECIMAL(31,2),
    ppn DECIMAL(31,2),
    tarifPpnbm DECIMAL(31,2),
    ppnbm DECIMAL(31,2),
    nomorInvoice VARCHAR(1000),
    barangJasa VARCHAR(255),
    tarifPPn VARCHAR(255),
    satuanUkur VARCHAR(255),
    dppLain VARCHAR(255),
    kodeBarang VARCHAR(255)
);

CREATE TABLE tbl_jenis_efaktur (
    kode VARCHAR(255) NOT NULL PRIMARY KEY,
    nama VARCHAR(1000)
);

CREATE TABLE tbl_tempPdfpm (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    tgl_invoice VARCHAR(255),
    no_invoice VARCHAR(1000),
    vat VARCHAR(255),
    dpp VARCHAR(255),
    total VARCHAR(255),
    customer VARCHAR(1000),
    detail CLOB,
    npwp VARCHAR(255),
    nitku VARCHAR(255),
    kode_tr VARCHAR(255),
    namafile VARCHAR(2000),
    barangjasa VARCHAR(255),
    satuanUkur VARCHAR(255),
    kodeBarang VARCHAR(255),
    isjson VARCHAR(255),
    jsonval CLOB,
    nofaktur VARCHAR(1000),
    alamat VARCHAR(2000),
    ppnbm VARCHAR(255),
    pathfilepdf VARCHAR(2000)
);

CREATE TABLE tbl_tempPdf (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    tgl_invoice VARCHAR(255),
    no_invoice VARCHAR(1000),
    vat VARCHAR(255),
    dpp VARCHAR(255),
    total VARCHAR(255),
    customer VARCHAR(1000),
    detail CLOB,
    npwp VARCHAR(255),
    nitku VARCHAR(255),
    kode_tr VARCHAR(255),
    namafile VARCHAR(2000),
    barangjasa VARCHAR(255),
    satuanUkur VARCHAR(255),
    kodeBarang VARCHAR(255),
    isjson VARCHAR(255),
    jsonval CLOB
);

CREATE TABLE tbl_tempPdfBupot (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    nobupot VARCHAR(255),
    masapajak VARCHAR(255),
    npwppemotong VARCHAR(255),
    nitkupemotong VARCHAR(255),
    isjson INTEGER,
    jsonval CLOB,
    namafile VARCHAR(2000),
    pathfilepdf VARCHAR(2000)
);

CREATE TABLE tbl_tempPdfBupot2 (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    nobupot VARCHAR(255),
    masapajak VARCHAR(255),
    npwppemotong VARCHAR(255),
    nitkupemotong VARCHAR(255),
    isjson INTEGER,
    jsonval CLOB,
    namafile VARCHAR(2000),
    pathfilepdf VARCHAR(2000)
);

CREATE TABLE tbl3_transaksibupot (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    noBupot VARCHAR(255),
    masaBupot VARCHAR(255),
    sifat VARCHAR(255),
    jenisBukti VARCHAR(255),
    jenisFasilitas VARCHAR(1000),
    jenisPajak VARCHAR(255),
    kodeObjekPajak VARCHAR(255),
    objekPajak VARCHAR(1000),
    dpp DECIMAL(31,2),
    tarif DECIMAL(31,2),
    pajak DECIMAL(31,2),
    jenisDokumen VARCHAR(1000),
    tglDokumen VARCHAR(255),
    noDokumen VARCHAR(1000),
    npwpPemotong VARCHAR(255),
    nitkuPemotong VARCHAR(255),
    namaPemotong VARCHAR(1000),
    tglPemotongan VARCHAR(255),
    npwpDipotong VARCHAR(255),
    nitkuDipotong VARCHAR(255),
    namaDipotong VARCHAR(1000)
);

CREATE TABLE ESINDOMT.tbl3_transaksibupot2 (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    noBupot VARCHAR(255),
    masaBupot VARCHAR(255),
    sifat VARCHAR(255),
    jenisBukti VARCHAR(255),
    jenisFasilitas VARCHAR(1000),
    jenisPajak VARCHAR(255),
    kodeObjekPajak VARCHAR(255),
    objekPajak VARCHAR(1000),
    dpp DECIMAL(31,2),
    tarif DECIMAL(31,2),
    pajak DECIMAL(31,2),
    jenisDokumen VARCHAR(1000),
    tglDokumen VARCHAR(255),
    noDokumen VARCHAR(1000),
    npwpPemotong VARCHAR(255),
    nitkuPemotong VARCHAR(255),
    namaPemotong VARCHAR(1000),
    tglPemotongan VARCHAR(255),
    npwpDipotong VARCHAR(255),
    nitkuDipotong VARCHAR(255),
    namaDipotong VARCHAR(1000),
    email VARCHAR(1000),
    emailTerkirim VARCHAR(1000)
);

-- The Kirim Email query names ESINDOMT.tbl3_transaksibupot2, every other query the plain name:
-- both reach the same table.
CREATE SYNONYM tbl3_transaksibupot2 FOR ESINDOMT.tbl3_transaksibupot2;

CREATE TABLE tbl2_transaksi (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    kdJenisTransaksi VARCHAR(255),
    fgPengganti VARCHAR(255),
    nomorFaktur VARCHAR(255),
    tanggalFaktur VARCHAR(255),
    npwpPenjual VARCHAR(255),
    namaPenjual VARCHAR(1000),
    alamatPenjual VARCHAR(2000),
    npwpLawanTransaksi VARCHAR(255),
    namaLawanTransaksi VARCHAR(1000),
    alamatLawanTransaksi VARCHAR(2000),
    jumlahDpp DECIMAL(31,2),
    jumlahPpn DECIMAL(31,2),
    jumlahPpnBm DECIMAL(31,2),
    statusApproval VARCHAR(1000),
    statusFaktur VARCHAR(1000),
    linkfaktur_id INTEGER,
    tgl VARCHAR(255),
    masa_pajak INTEGER,
    tahun_pajak INTEGER,
    is_kredit INTEGER,
    status_export INTEGER,
    nomorInvoice VARCHAR(1000),
    idTkuPenjual VARCHAR(255),
    jenisIdPembeli VARCHAR(255),
    negaraPembeli VARCHAR(255),
    noDokPembeli VARCHAR(255),
    idTkuPembeli VARCHAR(255),
    dokumenPendukung VARCHAR(1000),
    addInfo VARCHAR(1000)
);

CREATE TABLE tbl2_transaksi_detail (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    transaksi2_id INTEGER,
    nama VARCHAR(2000),
    hargaSatuan DECIMAL(31,2),
    jumlahBarang DECIMAL(31,2),
    hargaTotal DECIMAL(31,2),
    diskon DECIMAL(31,2),
    dpp DECIMAL(31,2),
    ppn DECIMAL(31,2),
    tarifPpnbm DECIMAL(31,2),
    ppnbm DECIMAL(31,2),
    dppLain DECIMAL(31,2),
    nomorInvoice VARCHAR(1000),
    barangJasa VARCHAR(255),
    tarifPPn VARCHAR(255),
    satuanUkur VARCHAR(255),
    kodeBarang VARCHAR(255)
);

CREATE TABLE tbl2_detail (
    transaksiId INTEGER,
    noinvoice VARCHAR(1000),
    tarifPpnbm VARCHAR(255),
    ppnbm VARCHAR(255),
    hargaSatuan VARCHAR(255),
    ppn VARCHAR(255),
    barangJasa VARCHAR(255),
    satuanUkur VARCHAR(255),
    satuanPPn VARCHAR(255)
);

CREATE TABLE tbl2_tmp_sap (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    sales_doc_type VARCHAR(255),
    sales_doc_type_text VARCHAR(1000),
    invoice_date VARCHAR(255),
    item_processing_type VARCHAR(255),
    invoice VARCHAR(1000),
    account VARCHAR(1000),
    account_key VARCHAR(255),
    additional_name_account VARCHAR(1000),
    address_line_1_account VARCHAR(255),
    address_line_2_account VARCHAR(255),
    address_line_4_account VARCHAR(255),
    address_line_5_account VARCHAR(255),
    city_account VARCHAR(255),
    district VARCHAR(255),
    state VARCHAR(1000),
    street VARCHAR(1000),
    tax_postal_code VARCHAR(255),
    tax_number VARCHAR(255),
    customer_invoice_item VARCHAR(255),
    customer_invoice_item_key VARCHAR(255),
    product VARCHAR(1000),
    product_text VARCHAR(2000),
    customer_tax_code VARCHAR(255),
    invoice_quantity VARCHAR(255),
    net_value_with_freight DECIMAL(31,2),
    discount_cost DECIMAL(31,2),
    tax_value DECIMAL(31,2),
    gross_amount DECIMAL(31,2),
    subtotal4 DECIMAL(31,2)
);

CREATE TABLE tbl2_kode_wapu (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    kode VARCHAR(255),
    npwp VARCHAR(255),
    namaPerusahaan VARCHAR(1000),
    nitku VARCHAR(255),
    alamat VARCHAR(2000),
    unit VARCHAR(1000)
);

CREATE TABLE tbl2_group_header (
    id INTEGER NOT NULL PRIMARY KEY,
    nama_group VARCHAR(255),
    group_id INTEGER,
    dataWajib INTEGER DEFAULT 0,
    isawal INTEGER DEFAULT 0,
    nilai_awal VARCHAR(1000),
    keterangan VARCHAR(1000)
);

CREATE TABLE tbl2_ref_header (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    nama VARCHAR(1000),
    group_id INTEGER
);

CREATE TABLE tbl2_ref_json (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    dataimport CLOB,
    datajson CLOB
);

CREATE TABLE tbl2_ref_header_json (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    dataimport CLOB
);

CREATE TABLE tbl2_ref_nofaktur (
    id INTEGER NOT NULL PRIMARY KEY,
    tahun INTEGER,
    nofakturawal VARCHAR(255),
    nofakturakhir VARCHAR(255),
    tglrekam VARCHAR(255),
    tglupdate VARCHAR(255),
    aktif INTEGER DEFAULT 0,
    nocounter INTEGER DEFAULT 0,
    kdtransaksi VARCHAR(255),
    kdtahun VARCHAR(255)
);

CREATE TABLE tbl2_jenis_app (
    id INTEGER NOT NULL PRIMARY KEY,
    nama VARCHAR(1000),
    aktif INTEGER DEFAULT 0
);

CREATE TABLE cabang (
    id INTEGER NOT NULL PRIMARY KEY,
    perusahaan_id INTEGER,
    kode VARCHAR(255),
    nama VARCHAR(1000),
    alamat VARCHAR(2000),
    telpon VARCHAR(255),
    npwp VARCHAR(255),
    kpp_kode VARCHAR(255)
);

-- Licence record: every flag 0 and a trial date already past, so it grants nothing.
INSERT INTO xactiv (is_trial, is_pk, is_pm, is_bdipot, is_bpemot, is_all, tgl_trial) VALUES (0, 0, 0, 0, 0, 0, '2000-01-01');

-- e-Faktur transaction codes; '00' is the "all types" entry of the transaction filter.
INSERT INTO tbl_jenis_efaktur (kode, nama) VALUES
    ('00', 'Semua Jenis Transaksi'),
    ('01', 'Kepada Pihak yang Bukan Pemungut PPN'),
    ('02', 'Kepada Pemungut Bendaharawan'),
    ('03', 'Kepada Pemungut Selain Bendaharawan'),
    ('04', 'DPP Nilai Lain'),
    ('05', 'Besaran Tertentu'),
    ('06', 'Penyerahan Lainnya'),
    ('07', 'Penyerahan yang PPN-nya Tidak Dipungut'),
    ('08', 'Penyerahan yang PPN-nya Dibebaskan'),
    ('09', 'Penyerahan Aktiva Pasal 16D UU PPN');

-- Invoice attributes an import column can be mapped to (tbl2_ref_header.group_id = id).
-- group_id 1 = master, 2 = detail (masters first: the mapping combo relies on that order).
-- dataWajib 1 = needed for the export; isawal 1 = nilai_awal holds a default, set by the user.
INSERT INTO tbl2_group_header (id, nama_group, group_id, dataWajib, isawal, nilai_awal, keterangan) VALUES
    (1, 'nomorInvoice', 1, 1, 0, NULL, 'Nomor invoice / referensi'),
    (2, 'tanggalFaktur', 1, 1, 0, NULL, 'Tanggal faktur (dd/MM/yyyy)'),
    (3, 'kodeTransaksi', 1, 1, 0, NULL, 'Kode transaksi (01-09)'),
    (4, 'npwpLawanTransaksi', 1, 1, 0, NULL, 'NPWP pembeli'),
    (5, 'namaLawanTransaksi', 1, 1, 0, NULL, 'Nama pembeli'),
    (6, 'alamatLawanTransaksi', 1, 1, 0, NULL, 'Alamat pembeli'),
    (7, 'jenisIdPembeli', 1, 1, 0, NULL, 'Jenis ID pembeli (TIN, National ID, ...)'),
    (8, 'negaraPembeli', 1, 1, 0, NULL, 'Negara pembeli (IDN)'),
    (9, 'noDokPembeli', 1, 0, 0, NULL, 'Nomor dokumen pembeli'),
    (10, 'idTkuPembeli', 1, 0, 0, NULL, 'ID TKU pembeli'),
    (11, 'dokPendukung', 1, 0, 0, NULL, 'Dokumen pendukung'),
    (12, 'nama', 2, 1, 0, NULL, 'Nama barang/jasa'),
    (13, 'kodeBarang', 2, 1, 0, NULL, 'Kode barang/jasa'),
    (14, 'Barang/Jasa', 2, 1, 0, NULL, 'Jenis: A = barang, B = jasa'),
    (15, 'satuanUkur', 2, 1, 0, NULL, 'Kode satuan ukur'),
    (16, 'hargaSatuan', 2, 1, 0, NULL, 'Harga satuan'),
    (17, 'jumlahBarang', 2, 1, 0, NULL, 'Jumlah barang'),
    (18, 'hargaTotal', 2, 0, 0, NULL, 'Harga total'),
    (19, 'diskon', 2, 1, 0, NULL, 'Diskon'),
    (20, 'dpp', 2, 1, 0, NULL, 'DPP'),
    (21, 'dppLain', 2, 1, 0, NULL, 'DPP nilai lain (angka, atau 11/12)'),
    (22, 'ppn', 2, 1, 0, NULL, 'PPN'),
    (23, 'tarifPpnbm', 2, 1, 0, NULL, 'Tarif PPnBM'),
    (24, 'ppnbm', 2, 1, 0, NULL, 'PPnBM');
