/*
 * Logs selected fields of an e-Faktur XML document during SAX parsing. The handler field forwards
 * startElement, endElement and characters to this object. startElement raises a flag when one of
 * six watched tags opens, and the next characters call prints that text with a label and clears
 * the flag. The flags are instance state carried from one callback to the next, so one tool serves
 * one parse at a time.
 */
package ralvitro.net.model;

import java.io.File;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Methods below use SAX handler signatures, but this class does not extend DefaultHandler. The
 * handler field is a separate DefaultHandler that forwards its element callbacks to these methods.
 */
public class EFakturXMLTool {
	
	File fi = null;
	DefaultHandler handler = null;
	
	
	/**
	 * Each flag is true only between its start tag and the next characters callback.
	 */
	boolean _kdJenisTransaksi =  false;
	boolean _fgPengganti = false;
	boolean _nomorFaktur = false;
	boolean _tanggalFaktur = false;
	boolean _npwpPenjual = false;
	boolean _namaPenjual = false;
	
	
	public EFakturXMLTool(File fi ){
		this.fi = fi;
		handler = new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName,
					Attributes attributes) throws SAXException {
				EFakturXMLTool.this.startElement(uri, localName, qName, attributes);
			}

			@Override
			public void endElement(String uri, String localName,
					String qName) throws SAXException {
				EFakturXMLTool.this.endElement(uri, localName, qName);
			}

			@Override
			public void characters(char ch[], int start, int length) throws SAXException {
				EFakturXMLTool.this.characters(ch, start, length);
			}
		};
	}
	
	
	
	public void startElement(String uri, String localName,String qName, 
            Attributes attributes) throws SAXException {
 
		System.out.println("Start Element :" + qName);
		// equalsIgnoreCase on qName means NOMORFAKTUR or nomorfaktur also match; localName and
		// namespaces play no part.
		if(qName.equalsIgnoreCase("kdJenisTransaksi")){
			_kdJenisTransaksi = true;
		}
		
		if(qName.equalsIgnoreCase("fgPengganti")){
			_fgPengganti = true;
		}
		
		if(qName.equalsIgnoreCase("nomorFaktur")){
			_nomorFaktur = true;
		}
		
		if(qName.equalsIgnoreCase("tanggalFaktur")){
			_tanggalFaktur = true;
		}
		
		if(qName.equalsIgnoreCase("npwpPenjual")){
			_npwpPenjual = true;
		}
		
		if(qName.equalsIgnoreCase("namaPenjual")){
			_namaPenjual = true;
		}
		
 
	}
	
	public void endElement(String uri, String localName,
			String qName) throws SAXException {

		System.out.println("End Element :" + qName);

	}
	
	public void characters(char ch[], int start, int length) throws SAXException {
		// Every text chunk is printed, labelled or not, including whitespace between elements.
		System.out.println(new String(ch, start, length));
		// A SAX parser may split one element's text across several characters calls; only the
		// first chunk gets the label, since the flag is cleared here.
		if (_kdJenisTransaksi) {
			System.out.println("Kode Jenis Transaksi : " + new String(ch, start, length));
			_kdJenisTransaksi = false;
		}
 
		if (_fgPengganti) {
			System.out.println("FG Pengganti : " + new String(ch, start, length));
			_fgPengganti = false;
		}
		
		if (_nomorFaktur) {
			System.out.println("Nomor Faktur : " + new String(ch, start, length));
			_nomorFaktur = false;
		}
		
		if (_tanggalFaktur) {
			System.out.println("Tanggal Faktur : " + new String(ch, start, length));
			_tanggalFaktur = false;
		}
		
		if (_npwpPenjual) {
			System.out.println("NPWP Penjual: " + new String(ch, start, length));
			_npwpPenjual = false;
		}
		
		if (_namaPenjual) {
			System.out.println("Nama Penjual : " + new String(ch, start, length));
			_namaPenjual = false;
		}
 
 
	}

}
