/*
 * Decodes a bitmap by trying a list of format readers in order and returning the first result. A
 * ReaderException from any reader is swallowed and the next reader is tried; if none succeeds, the
 * shared ChecksumException is thrown. Both decode entry points first call setHints, which rebuilds
 * the reader list, so each decode starts with new readers made from the current hints. The
 * TRY_HARDER hint only changes order, moving the one-dimensional reader from first place to last.
 */
package app.barcode;

import bitmap.BinaryBitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import aztec.AztecReader;
import datamatrix.DataMatrixReader;
import maxicode.MaxiCodeReader;
import oned.OneDReader;
import pdf417.PDF417Reader;
import qrcode.QRCodeReader;

public final class MultiFormatReader implements Reader {
    public static final Reader[] EMPTY_READERS = new Reader[0];
    public Map hints;
    public Reader[] readers;

    @Override
    public final Result decode(BinaryBitmap binaryBitmap) throws ChecksumException {
        // Passing null hints here makes setHints build the default list of every reader.
        setHints(null);
        return decodeInternal(binaryBitmap);
    }

    @Override
    public final Result decodeWithHints(BinaryBitmap binaryBitmap, Map map) throws ChecksumException {
        setHints(map);
        return decodeInternal(binaryBitmap);
    }

    @Override
    public final void reset() {
        Reader[] readerArr = this.readers;
        if (readerArr != null) {
            for (Reader reader : readerArr) {
                reader.reset();
            }
        }
    }

    /**
     * Uses whatever list setHints built last; if readers was never set, the loop is skipped and
     * the exception is thrown at once.
     */
    public final Result decodeInternal(BinaryBitmap binaryBitmap) throws ChecksumException {
        Reader[] readerArr = this.readers;
        if (readerArr != null) {
            for (Reader reader : readerArr) {
                try {
                    return reader.decodeWithHints(binaryBitmap, this.hints);
                } catch (ReaderException ignored) {
                }
            }
        }
        throw ChecksumException.INSTANCE;
    }

    public final void setHints(Map map) {
        Collection collection;
        this.hints = map;
        // Only the presence of the key counts, so a TRY_HARDER entry whose value is false still
        // turns on the try-harder order.
        boolean tryHarder = map != null && map.containsKey(DecodeHintType.TRY_HARDER);
        if (map == null) {
            collection = null;
        } else {
            collection = (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
        }
        ArrayList arrayList = new ArrayList();
        if (collection != null) {
            // Any one of these linear formats is enough to add a single OneDReader, which gets the
            // full hint map so it can narrow its own formats.
            boolean addOneDReader = collection.contains(BarcodeFormat.UPC_A) || collection.contains(BarcodeFormat.UPC_E) || collection.contains(BarcodeFormat.EAN_13) || collection.contains(BarcodeFormat.EAN_8) || collection.contains(BarcodeFormat.CODABAR) || collection.contains(BarcodeFormat.CODE_39) || collection.contains(BarcodeFormat.CODE_93) || collection.contains(BarcodeFormat.CODE_128) || collection.contains(BarcodeFormat.ITF) || collection.contains(BarcodeFormat.RSS_14) || collection.contains(BarcodeFormat.RSS_EXPANDED);
            if (addOneDReader && !tryHarder) {
                arrayList.add(new OneDReader(map));
            }
            if (collection.contains(BarcodeFormat.QR_CODE)) {
                arrayList.add(new QRCodeReader());
            }
            if (collection.contains(BarcodeFormat.DATA_MATRIX)) {
                arrayList.add(new DataMatrixReader());
            }
            if (collection.contains(BarcodeFormat.AZTEC)) {
                arrayList.add(new AztecReader());
            }
            if (collection.contains(BarcodeFormat.PDF_417)) {
                arrayList.add(new PDF417Reader());
            }
            if (collection.contains(BarcodeFormat.MAXICODE)) {
                arrayList.add(new MaxiCodeReader());
            }
            if (addOneDReader && tryHarder) {
                arrayList.add(new OneDReader(map));
            }
        }
        // The list is empty when POSSIBLE_FORMATS is absent or names none of the formats checked
        // above, and then every reader is used. For example, POSSIBLE_FORMATS holding only QR_CODE
        // together with TRY_HARDER yields just a QRCodeReader, while no hints at all yield
        // OneDReader first and five two-dimensional readers after it.
        if (arrayList.isEmpty()) {
            if (!tryHarder) {
                arrayList.add(new OneDReader(map));
            }
            arrayList.add(new QRCodeReader());
            arrayList.add(new DataMatrixReader());
            arrayList.add(new AztecReader());
            arrayList.add(new PDF417Reader());
            arrayList.add(new MaxiCodeReader());
            if (tryHarder) {
                arrayList.add(new OneDReader(map));
            }
        }
        this.readers = (Reader[]) arrayList.toArray(EMPTY_READERS);
    }
}
