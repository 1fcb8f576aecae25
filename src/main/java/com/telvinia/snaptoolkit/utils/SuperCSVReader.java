package com.telvinia.snaptoolkit.utils;

import android.app.Activity;
import android.util.Log;

import com.telvinia.snaptoolkit.models.AmzParserModel;

import org.supercsv.cellprocessor.ConvertNullTo;
import org.supercsv.cellprocessor.ParseBool;
import org.supercsv.cellprocessor.ParseLong;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.prefs.CsvPreference;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads CSV uploads with super-csv.
 */
public class SuperCSVReader {

    private static final String TAG = "SuperCSVReader";

    /**
     * The Amazon inventory sheet: a header row, then batch id, Amazon SKU id and whether the
     * listing is active (true/false, yes/no, 1/0; empty means inactive). A file that cannot be
     * read or parsed gives the rows read before the fault, possibly none.
     */
    public List<AmzParserModel> getAmzProductDetailsFromCSV(String fileName, Activity activity) {
        List<AmzParserModel> rows = new ArrayList<>();
        final String[] columns = new String[]{"batchId", "skuId", "active"};
        final CellProcessor[] processors = new CellProcessor[]{new ParseLong(), new ParseLong(), new ConvertNullTo(false, new ParseBool())};
        try (ICsvBeanReader reader = new CsvBeanReader(new FileReader(fileName), CsvPreference.STANDARD_PREFERENCE)) {
            reader.getHeader(true);
            AmzParserModel row;
            while ((row = reader.read(AmzParserModel.class, columns, processors)) != null) {
                rows.add(row);
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not read " + fileName, e);
        }
        return rows;
    }
}
