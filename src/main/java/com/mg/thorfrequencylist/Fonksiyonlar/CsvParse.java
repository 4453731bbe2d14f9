/*
 * Reads and writes '#'-delimited channel and frequency tables for Thor, KingOfSat, FlySat and
 * LyngSat. Every value and header is written inside single quotes. Each reader opens a source
 * through reader, either the bundled raw resource (code 0) or the stored copy (code 1). It takes
 * the first record as headers into a static MoveData title field, strips the quotes and adds one
 * model object per row to a static MoveData list, clearing that list first. Each writer appends
 * one row to the stored file and writes the header row only when the file did not exist before the
 * call. A failed read can delete the stored file.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.content.Context;
import android.widget.Toast;

import com.csvreader.CsvReader;
import com.csvreader.CsvWriter;
import com.mg.thorfrequencylist.Moduller.FlySatModul;
import com.mg.thorfrequencylist.Moduller.KingOfSatModul;
import com.mg.thorfrequencylist.Moduller.LyngSatModul;
import com.mg.thorfrequencylist.Moduller.ThorModul;
import com.mg.thorfrequencylist.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps no parsed data itself. Readers publish to static MoveData fields, so the tables look the
 * same whichever CsvParse instance did the reading.
 */
public class CsvParse {

    /**
     * Used for the storage directory, existence checks and deletion of stored files. getFilePath's
     * result is joined to a file name by plain concatenation, and no separator is added in this
     * class.
     */
    private CallMethod callMethod = new CallMethod();

    /**
     * Picks the source by filePathCode. Code 0 opens raw resource rawId and ignores fileName; code
     * 1 opens fileName in the storage directory and ignores rawId. Both decode UTF-8 and split on
     * columnBreak. Any other code returns null, and the caller's readHeaders then throws
     * NullPointerException, which every reader's Exception or RuntimeException catch handles as a
     * bad file.
     */
    private CsvReader reader(Context context, int filePathCode, int rawId, String fileName, char columnBreak) throws FileNotFoundException {
        CsvReader csvReader = null;
        switch (filePathCode) {
            case 0:
                InputStream inputStream = context.getResources().openRawResource(rawId);
                csvReader = new CsvReader(inputStream, columnBreak, Charset.forName("UTF-8"));
                break;
            case 1:
                // In this branch the CsvReader constructor throws FileNotFoundException when the
                // stored file is absent. It propagates to the caller: the LyngSat readers catch it
                // on its own, the KingOfSat and FlySat readers see it as an IOException, and the
                // Thor reader treats it like any other failure.
                String filePath = callMethod.getFilePath(context) + fileName;
                csvReader = new CsvReader(filePath, columnBreak, Charset.forName("UTF-8"));
                break;
        }

        return csvReader;
    }



    /* Thor */

    public void thorChWriter(Context context, int index, String chName, String serviceId, String satellite, String encryption, String format, String txp, String frequency,String pol, String symbRate, String fec, String website) {
        // Appends one Thor channel row with 12 columns in the order thorChReader reads them. index
        // is written as decimal text, so 7 becomes '7', which the reader turns back into 7.
        String filePath = callMethod.getFilePath(context) + ConstVariable.mThorCsv;
        // Checked before the FileWriter below opens the file. Opening in append mode creates a
        // missing file, so a check made afterwards would always find it and no header row would
        // ever be written.
        boolean dosyaKontrol = callMethod.isFileExists(context,ConstVariable.mThorCsv);
        try {
            // Append mode keeps earlier rows. '#' matches the delimiter every reader here passes
            // to reader.
            CsvWriter csvWriter = new CsvWriter(new FileWriter(filePath, true), '#');

            // Header names carry quotes like the values. Readers take this first record verbatim,
            // quotes included, as the keys they look values up by.
            if (!dosyaKontrol) {
                csvWriter.write("'Index'");
                csvWriter.write("'Channel Name'");
                csvWriter.write("'Service ID'");
                csvWriter.write("'Satellite'");
                csvWriter.write("'Encryption'");
                csvWriter.write("'Format'");
                csvWriter.write("'Txp'");
                csvWriter.write("'Frequency'");
                csvWriter.write("'Polarization'");
                csvWriter.write("'Symbol Rate'");
                csvWriter.write("'FEC'");
                csvWriter.write("'Website'");
                csvWriter.endRecord();
            }

            // Each value is wrapped by string concatenation, so a null argument is written as
            // 'null'. On reading, replace removes every apostrophe, not only the wrapping pair:
            // 'Ch'X' reads back as ChX.
            csvWriter.write("'" + index + "'");
            csvWriter.write("'" + chName + "'");
            csvWriter.write("'" + serviceId + "'");
            csvWriter.write("'" + satellite + "'");
            csvWriter.write("'" + encryption + "'");
            csvWriter.write("'" + format + "'");
            csvWriter.write("'" + txp + "'");
            csvWriter.write("'" + frequency + "'");
            csvWriter.write("'" + pol + "'");
            csvWriter.write("'" + symbRate + "'");
            csvWriter.write("'" + fec + "'");
            csvWriter.write("'" + website + "'");
            csvWriter.endRecord();
            // close flushes and closes the underlying FileWriter. The appended row is complete in
            // the file only after it.
            csvWriter.close();

        } catch (IOException e) {
            // A write failure is only printed. The method returns normally either way, and the
            // caller cannot tell whether the row was stored.
            e.printStackTrace();
        }
    }

    /**
     * Fills MoveData.channel from the bundled Thor resource (code 0) or the stored Thor file (code
     * 1).
     */
    public void thorChReader(int filePathCode, Context context){
        // The list is cleared before the try. Rows parsed before a failure therefore stay in the
        // list after the catch runs.
        if (MoveData.channel.size() > 0) {
            MoveData.channel.clear();
        }
        try {
            CsvReader csvReader = reader(context, filePathCode, R.raw.thor,ConstVariable.mThorCsv,'#');

            // Consumes the first record as column names. Without it the header row would be parsed
            // as data, and 'Index' would fail Integer.parseInt.
            csvReader.readHeaders();

            // The header array, quotes included, is published to MoveData.csvTitle and reused as
            // the lookup keys below.
            MoveData.csvTitle = csvReader.getHeaders();

            String[] columns = MoveData.csvTitle;

            // Values are fetched by the header name at each position, so the file's own header
            // order decides which value fills which field. A header row with fewer than 12 names
            // throws ArrayIndexOutOfBoundsException, which the catch handles like any read error.
            while (csvReader.readRecord()) {

                // After quote removal the index must be a plain integer: '12' gives 12. Empty or
                // non-numeric text throws NumberFormatException.
                int thorIndex = Integer.parseInt(csvReader.get(columns[0]).replace("'", ""));
                String thorChnName = csvReader.get(columns[1]).replace("'", "");
                String thorSid = csvReader.get(columns[2]).replace("'", "");
                String thorSatellite = csvReader.get(columns[3]).replace("'", "");
                String thorEncryp = csvReader.get(columns[4]).replace("'", "");
                String thorFormat = csvReader.get(columns[5]).replace("'", "");
                String thorTxp = csvReader.get(columns[6]).replace("'", "");
                String thorFreq = csvReader.get(columns[7]).replace("'", "");
                String thorPol = csvReader.get(columns[8]).replace("'", "");
                String thorSym = csvReader.get(columns[9]).replace("'", "");
                String thorFec = csvReader.get(columns[10]).replace("'", "");
                String thorWeb = csvReader.get(columns[11]).replace("'", "");

                // One ThorModul per record is added, in file order.
                MoveData.channel.add(new ThorModul().channel(thorIndex, thorChnName, thorSid, thorSatellite,thorEncryp, thorFormat, thorTxp, thorFreq, thorPol, thorSym, thorFec, thorWeb));
            }

        } catch (Exception e) {
            // Any exception lands here, including a missing stored file and a null reader. It
            // deletes the stored Thor file, constructs BellekKontrol with the context and shows
            // the error toast. The deletion happens even when code 0 read the bundled resource.
            e.printStackTrace();
            callMethod.isFileDelete(context,ConstVariable.mThorCsv);
            new BellekKontrol(context);
            Toast.makeText(context, context.getString(R.string.toast_error), Toast.LENGTH_LONG).show();
        }
    }



    /* KingOfSat */

    public void kingOfSatReaderFreq(int filePathCode, Context context) {
        // Fills MoveData.freqTable with 17-column KingOfSat frequency rows. The FlySat and LyngSat
        // frequency readers fill the same list and header field, so whichever of them ran last
        // decides their contents.
        try {
            // Cleared inside the try, before the source is opened. A missing file therefore leaves
            // an empty list, while a mid-file failure leaves the rows parsed so far.
            MoveData.freqTable.clear();



            CsvReader csvReader = reader(context,filePathCode,R.raw.kingofsatfreq,ConstVariable.mKingOfSatFreqCsv,'#');

            // The first record becomes the header names. The loop looks each value up by those
            // names, so skipping this call would break every get call.
            csvReader.readHeaders();

            // Shared with the FlySat and LyngSat frequency readers. It holds the headers of
            // whichever source was read last.
            MoveData.csvTitleFreq = csvReader.getHeaders();

            String[] header = MoveData.csvTitleFreq;
            while (csvReader.readRecord()) {
                // FreqId is the only numeric column: '3' becomes 3 after the quotes are removed.
                // Surrounding spaces are not trimmed here and would make parseInt throw.
                int FreqId = Integer.parseInt(csvReader.get(header[0]).replace("'", ""));
                String Orbital = csvReader.get(header[1]).replace("'", "");
                String Satellite = csvReader.get(header[2]).replace("'", "");
                String Frequency = csvReader.get(header[3]).replace("'", "");
                String Polarization = csvReader.get(header[4]).replace("'", "");
                String Txp = csvReader.get(header[5]).replace("'", "");
                String TransponderLink = csvReader.get(header[6]).replace("'", "");
                String Beam = csvReader.get(header[7]).replace("'", "");
                String BeamLink = csvReader.get(header[8]).replace("'", "");
                String Standart = csvReader.get(header[9]).replace("'", "");
                String Modulation = csvReader.get(header[10]).replace("'", "");
                String SymbolRate = csvReader.get(header[11]).replace("'", "");
                String Fec = csvReader.get(header[12]).replace("'", "");
                String Provider = csvReader.get(header[13]).replace("'", "");
                String Bitrate = csvReader.get(header[14]).replace("'", "");
                String NetworkId = csvReader.get(header[15]).replace("'", "");
                String TransponderId = csvReader.get(header[16]).replace("'", "");

                // One KingOfSatModul frequency object per record, in file order.
                MoveData.freqTable.add(new KingOfSatModul().KingOfSatFreq(FreqId, Orbital, Satellite, Frequency, Polarization, Txp, TransponderLink, Beam, BeamLink, Standart, Modulation, SymbolRate, Fec, Provider, Bitrate, NetworkId, TransponderId));
            }

        } catch (IOException ex) {
            // IOException, which includes FileNotFoundException for a missing stored file, is only
            // logged. The stored file is kept, and no toast is shown.
            Logger.getLogger(CsvParse.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception e) {
            // Every other exception deletes the stored frequency file, constructs BellekKontrol
            // and shows the error toast before logging. Examples are NumberFormatException on
            // FreqId, a header row shorter than 17 names, or a null reader from an unknown code.
            callMethod.isFileDelete(context,ConstVariable.mKingOfSatFreqCsv);
            new BellekKontrol(context);
            Toast.makeText(context, context.getString(R.string.toast_error), Toast.LENGTH_LONG).show();
            Logger.getLogger(CsvParse.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Fills the shared MoveData.channelTable and csvTitleCh with 17-column KingOfSat channel rows.
     * Both FreqId and ChannelId must parse as integers.
     */
    public void kingOfSatReaderCh(int filePathCode, Context context) {
        try {
            MoveData.channelTable.clear();



            CsvReader csvReader = reader(context,filePathCode,R.raw.kingofsatch,ConstVariable.mKingOfSatChCsv,'#');

            csvReader.readHeaders();

            // Shared with the FlySat and LyngSat channel readers; it reflects the last source
            // read.
            MoveData.csvTitleCh = csvReader.getHeaders();

            String[] header = MoveData.csvTitleCh;

            while (csvReader.readRecord()) {
                // Two numeric columns here. A parse failure in either one goes to the second
                // catch, which deletes the stored channel file.
                int FreqId = Integer.parseInt(csvReader.get(header[0]).replace("'", ""));
                int ChannelId = Integer.parseInt(csvReader.get(header[1]).replace("'", ""));
                String ChannelName = csvReader.get(header[2]).replace("'", "");
                String Country = csvReader.get(header[3]).replace("'", "");
                String Category = csvReader.get(header[4]).replace("'", "");
                String Packaget = csvReader.get(header[5]).replace("'", "");
                String PackageLink = csvReader.get(header[6]).replace("'", "");
                String Encrytion = csvReader.get(header[7]).replace("'", "");
                String Sid = csvReader.get(header[8]).replace("'", "");
                String Type = csvReader.get(header[9]).replace("'", "");
                String Vpid = csvReader.get(header[10]).replace("'", "");
                String Apid = csvReader.get(header[11]).replace("'", "");
                String Pmt = csvReader.get(header[12]).replace("'", "");
                String Pcr = csvReader.get(header[13]).replace("'", "");
                String Txt = csvReader.get(header[14]).replace("'", "");
                String Update = csvReader.get(header[15]).replace("'", "");
                String History = csvReader.get(header[16]).replace("'", "");

                // One KingOfSatModul channel object per record, in file order.
                MoveData.channelTable.add(new KingOfSatModul().KingOfSatCh(FreqId, ChannelId, ChannelName, Country, Category, Packaget, PackageLink, Encrytion, Sid, Type, Vpid, Apid, Pmt, Pcr, Txt, Update, History));
            }

        } catch (IOException ex) {
            // A missing stored file or another I/O error is only logged, and channelTable stays as
            // cleared or partly filled.
            Logger.getLogger(CsvParse.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception e) {
            // Non-I/O failures delete the stored channel file, construct BellekKontrol and show
            // the toast.
            callMethod.isFileDelete(context,ConstVariable.mKingOfSatChCsv);
            new BellekKontrol(context);
            Toast.makeText(context, context.getString(R.string.toast_error), Toast.LENGTH_LONG).show();
            Logger.getLogger(CsvParse.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Package-private, unlike the other writers, so only classes in this package can call it. It
     * appends one frequency row with 17 columns in the order kingOfSatReaderFreq reads them.
     */
    void kingOfSatWriterFreq(Context context, int FreqId, String Orbital, String Satellite, String Frequency, String Polarization, String Txp, String TransponderLink, String Beam, String BeamLink, String Standart, String Modulation, String SymbolRate, String Fec, String Provider, String Bitrate, String NetworkId, String TransponderId) {
        String filePath = callMethod.getFilePath(context) + ConstVariable.mKingOfSatFreqCsv;
        // Checked before the append-mode FileWriter is opened, for the same reason as in
        // thorChWriter.
        boolean dosyaKontrol = callMethod.isFileExists(context,ConstVariable.mKingOfSatFreqCsv);
        try {
            CsvWriter csvWriter = new CsvWriter(new FileWriter(filePath, true), '#');

            // Header written only for a new file. Its names become the reader's lookup keys, and
            // the reader uses them by position.
            if (!dosyaKontrol) {
                csvWriter.write("'FreqId'");
                csvWriter.write("'Orbital'");
                csvWriter.write("'Satellite'");
                csvWriter.write("'Frequency'");
                csvWriter.write("'Polarization'");
                csvWriter.write("'Txp'");
                csvWriter.write("'TransponderLink'");
                csvWriter.write("'Beam'");
                csvWriter.write("'BeamLink'");
                csvWriter.write("'Standart'");
                csvWriter.write("'Modulation'");
                csvWriter.write("'SymbolRate'");
                csvWriter.write("'Fec'");
                csvWriter.write("'Provider'");
                csvWriter.write("'Bitrate'");
                csvWriter.write("'NetworkId'");
                csvWriter.write("'TransponderId'");
                csvWriter.endRecord();
            }

            // FreqId is written as decimal text, so kingOfSatReaderFreq can parse it back after
            // removing the quotes.
            csvWriter.write("'" + FreqId + "'");
            csvWriter.write("'" + Orbital + "'");
            csvWriter.write("'" + Satellite + "'");
            csvWriter.write("'" + Frequency + "'");
            csvWriter.write("'" + Polarization + "'");
            csvWriter.write("'" + Txp + "'");
            csvWriter.write("'" + TransponderLink + "'");
            csvWriter.write("'" + Beam + "'");
            csvWriter.write("'" + BeamLink + "'");
            csvWriter.write("'" + Standart + "'");
            csvWriter.write("'" + Modulation + "'");
            csvWriter.write("'" + SymbolRate + "'");
            csvWriter.write("'" + Fec + "'");
            csvWriter.write("'" + Provider + "'");
            csvWriter.write("'" + Bitrate + "'");
            csvWriter.write("'" + NetworkId + "'");
            csvWriter.write("'" + TransponderId + "'");
            csvWriter.endRecord();
            // Flushes and closes the FileWriter. The row is complete in the file only after this
            // call.
            csvWriter.close();

        } catch (IOException e) {
            // Failures are only printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Package-private. Appends one 17-column channel row in the order kingOfSatReaderCh reads it,
     * with FreqId and ChannelId written as integers so the reader's parseInt succeeds.
     */
    void kingOfSatWriterCh(Context context, int FreqId, int ChannelId, String ChannelName, String Country, String Category, String Package, String PackageLink, String Encrytion, String Sid, String Type, String Vpid, String Apid, String Pmt, String Pcr, String Txt, String Update, String History) {
        String filePath = callMethod.getFilePath(context) + ConstVariable.mKingOfSatChCsv;
        // Checked before opening, since the append-mode FileWriter creates the file.
        boolean dosyaKontrol = callMethod.isFileExists(context,ConstVariable.mKingOfSatChCsv);
        try {
            CsvWriter csvWriter = new CsvWriter(new FileWriter(filePath, true), '#');

            // Header row only for a new file. The reader uses these names by position, not by
            // spelling.
            if (!dosyaKontrol) {
                csvWriter.write("'FreqId'");
                csvWriter.write("'ChannelId'");
                csvWriter.write("'ChannelName'");
                csvWriter.write("'Country'");
                csvWriter.write("'Category'");
                csvWriter.write("'Package'");
                csvWriter.write("'PackageLink'");
                csvWriter.write("'Encrytion'");
                csvWriter.write("'Sid'");
                csvWriter.write("'Type'");
                csvWriter.write("'Vpid'");
                csvWriter.write("'Apid'");
                csvWriter.write("'Pmt'");
                csvWriter.write("'Pcr'");
                csvWriter.write("'Txt'");
                csvWriter.write("'Update'");
                csvWriter.write("'History'");
                csvWriter.endRecord();
            }

            // Both ids are ints here, so their text is always parseable when read back, e.g. 5 and
            // 12 become '5' and '12'.
            csvWriter.write("'" + FreqId + "'");
            csvWriter.write("'" + ChannelId + "'");
            csvWriter.write("'" + ChannelName + "'");
            csvWriter.write("'" + Country + "'");
            csvWriter.write("'" + Category + "'");
            csvWriter.write("'" + Package + "'");
            csvWriter.write("'" + PackageLink + "'");
            csvWriter.write("'" + Encrytion + "'");
            csvWriter.write("'" + Sid + "'");
            csvWriter.write("'" + Type + "'");
            csvWriter.write("'" + Vpid + "'");
            csvWriter.write("'" + Apid + "'");
            csvWriter.write("'" + Pmt + "'");
            csvWriter.write("'" + Pcr + "'");
            csvWriter.write("'" + Txt + "'");
            csvWriter.write("'" + Update + "'");
            csvWriter.write("'" + History + "'");
            csvWriter.endRecord();
            // Flushes and closes the FileWriter.
            csvWriter.close();

        } catch (IOException e) {
            // Printed only.
            e.printStackTrace();
        }
    }



    /* FlySat */

    public void flySatReaderFreq(int filePathCode, Context context) {
        // Fills the shared freqTable with 14-column FlySat frequency rows. Unlike the KingOfSat
        // and LyngSat readers, every value is trimmed after quote removal: the field ' 12' becomes
        // 12 rather than throwing.
        try {
            // Cleared inside the try. A missing file leaves the list empty, and a mid-file failure
            // leaves the rows parsed so far.
            MoveData.freqTable.clear();


            CsvReader csvReader = reader(context,filePathCode,R.raw.flysatfreq,ConstVariable.mFlySatFreqCsv,'#');

            // The first record becomes the lookup keys; without this call it would be parsed as
            // data and fail on FreqId.
            csvReader.readHeaders();

            // Overwrites the headers left by any other frequency reader.
            MoveData.csvTitleFreq = csvReader.getHeaders();

            String[] columns = MoveData.csvTitleFreq;
            while (csvReader.readRecord()) {
                // Quote removal, then trim, then parse, in that order. Trimming first would leave
                // the quotes, and parsing before trimming would reject surrounding spaces.
                int FreqId = Integer.parseInt(csvReader.get(columns[0]).replace("'", "").trim());
                String Txp = csvReader.get(columns[1]).replace("'", "").trim();
                String Frequency = csvReader.get(columns[2]).replace("'", "").trim();
                String Polarization = csvReader.get(columns[3]).replace("'", "").trim();
                String SymbolRate = csvReader.get(columns[4]).replace("'", "").trim();
                String Fec = csvReader.get(columns[5]).replace("'", "").trim();
                String Satellite = csvReader.get(columns[6]).replace("'", "").trim();
                String Orbital = csvReader.get(columns[7]).replace("'", "").trim();
                String FootPrints = csvReader.get(columns[8]).replace("'", "").trim();
                String Mode = csvReader.get(columns[9]).replace("'", "").trim();
                String Date = csvReader.get(columns[10]).replace("'", "").trim();
                String Source = csvReader.get(columns[11]).replace("'", "").trim();
                String Comments = csvReader.get(columns[12]).replace("'", "").trim();
                String BeamLink = csvReader.get(columns[13]).replace("'", "").trim();

                // One FlySatModul frequency object per record, in file order.
                MoveData.freqTable.add(new FlySatModul().freq(FreqId, Txp, Frequency, Polarization, SymbolRate, Fec, Satellite, Orbital, FootPrints, Mode, Date, Source, Comments, BeamLink));
            }

        } catch (IOException e) {
            // Covers a missing stored file. It is logged only, and the file and toast are
            // untouched.
            Logger.getLogger(CsvParse.class.getName()).log(Level.SEVERE, null, e);
        } catch (Exception e) {
            // Parse errors, a header shorter than 14 names or a null reader delete the stored
            // FlySat frequency file, construct BellekKontrol and show the toast.
            callMethod.isFileDelete(context,ConstVariable.mFlySatFreqCsv);
            new BellekKontrol(context);
            Toast.makeText(context, context.getString(R.string.toast_error), Toast.LENGTH_LONG).show();
            Logger.getLogger(CsvParse.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Fills the shared channelTable and csvTitleCh with 14-column FlySat channel rows, trimming
     * every value like flySatReaderFreq.
     */
    public void flySatReaderCh(int filePathCode, Context context) {
        try {
            MoveData.channelTable.clear();




            // Code 0 reads the bundled resource; code 1 reads the stored file that FlySatWriterCh
            // appends to.
            CsvReader csvReader = reader(context,filePathCode,R.raw.flysatch,ConstVariable.mFlySatChCsv,'#');

            csvReader.readHeaders();

            // Replaces whatever channel headers another source left.
            MoveData.csvTitleCh = csvReader.getHeaders();

            String[] columns = MoveData.csvTitleCh;

            while (csvReader.readRecord()) {
                // Both ids are trimmed before parsing, so '  4 ' inside the quotes still yields 4.
                int FreqId = Integer.parseInt(csvReader.get(columns[0]).replace("'", "").trim());
                int ChannelId = Integer.parseInt(csvReader.get(columns[1]).replace("'", "").trim());
                String ChannelName = csvReader.get(columns[2]).replace("'", "").trim();
                String Vpid = csvReader.get(columns[3]).replace("'", "").trim();
                String Apid_Lang = csvReader.get(columns[4]).replace("'", "").trim();
                String Package = csvReader.get(columns[5]).replace("'", "").trim();
                String Sid = csvReader.get(columns[6]).replace("'", "").trim();
                String Type = csvReader.get(columns[7]).replace("'", "").trim();
                String Type2 = csvReader.get(columns[8]).replace("'", "").trim();
                String CaType = csvReader.get(columns[9]).replace("'", "").trim();
                String Resolution = csvReader.get(columns[10]).replace("'", "").trim();
                String PackageLink = csvReader.get(columns[11]).replace("'", "").trim();
                String Website = csvReader.get(columns[12]).replace("'", "").trim();
                String FlySatPage = csvReader.get(columns[13]).replace("'", "").trim();


                // One FlySatModul channel object per record, in file order.
                MoveData.channelTable.add(new FlySatModul().ch(FreqId, ChannelId, ChannelName, Vpid, Apid_Lang, Package, Sid, Type, Type2, CaType, Resolution, PackageLink, Website, FlySatPage));
            }

        } catch (IOException e) {
            // Missing or unreadable stored file: logged only.
            Logger.getLogger(CsvParse.class.getName()).log(Level.SEVERE, null, e);
        } catch (Exception e) {
            // Other failures delete the stored FlySat channel file, construct BellekKontrol and
            // show the toast.
            callMethod.isFileDelete(context,ConstVariable.mFlySatChCsv);
            new BellekKontrol(context);
            Toast.makeText(context, context.getString(R.string.toast_error), Toast.LENGTH_LONG).show();
            Logger.getLogger(CsvParse.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Appends one 14-column FlySat frequency row in the order flySatReaderFreq reads it. Existence
     * is tested with File.exists on the exact path being appended to, not through callMethod.
     */
    public void FlySatWriterFreq(Context context, int FreqId, String Txp, String Frequency, String Polarization, String SymbolRate, String Fec, String Satellite, String Orbital, String FootPrints, String Mode, String Date, String Source, String Comments, String BeamLink) {
        String filePath = callMethod.getFilePath(context) + ConstVariable.mFlySatFreqCsv;
        File exteralFile = new File(filePath);
        // Captured before the FileWriter below creates the file; testing afterwards would never
        // produce a header.
        boolean FreqFile = exteralFile.exists();
        try {
            CsvWriter csvWriter = new CsvWriter(new FileWriter(filePath, true), '#');

            // Header for a new file only. Its 14 names set the column count the reader relies on.
            if (!FreqFile) {
                csvWriter.write("'FreqId'");
                csvWriter.write("'Txp'");
                csvWriter.write("'Frequency'");
                csvWriter.write("'Polarization'");
                csvWriter.write("'SymbolRate'");
                csvWriter.write("'Fec'");
                csvWriter.write("'Satellite'");
                csvWriter.write("'Orbital'");
                csvWriter.write("'FootPrints'");
                csvWriter.write("'Mode'");
                csvWriter.write("'Date'");
                csvWriter.write("'Source'");
                csvWriter.write("'Comments'");
                csvWriter.write("'BeamLink'");
                csvWriter.endRecord();
            }
            // Values are not trimmed on writing; the FlySat readers trim them when reading back.
            csvWriter.write("'" + FreqId + "'");
            csvWriter.write("'" + Txp + "'");
            csvWriter.write("'" + Frequency + "'");
            csvWriter.write("'" + Polarization + "'");
            csvWriter.write("'" + SymbolRate + "'");
            csvWriter.write("'" + Fec + "'");
            csvWriter.write("'" + Satellite + "'");
            csvWriter.write("'" + Orbital + "'");
            csvWriter.write("'" + FootPrints + "'");
            csvWriter.write("'" + Mode + "'");
            csvWriter.write("'" + Date + "'");
            csvWriter.write("'" + Source + "'");
            csvWriter.write("'" + Comments + "'");
            csvWriter.write("'" + BeamLink + "'");

            csvWriter.endRecord();
            // Flushes and closes the FileWriter.
            csvWriter.close();

        } catch (IOException e) {
            // Printed only; the method returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Appends one 14-column FlySat channel row in the order flySatReaderCh reads it, with both ids
     * written as integers.
     */
    public void FlySatWriterCh(Context context, int FreqId, int ChannelId, String ChannelName, String Vpid, String Apid_Lang, String Package, String Sid, String Type, String Type2, String CaType, String Resolution, String PackageLink, String Website, String FlySatPage) {
        String filePath = callMethod.getFilePath(context) + ConstVariable.mFlySatChCsv;
        File exteralFile = new File(filePath);
        // Taken before opening, because the append-mode FileWriter creates the file.
        boolean ChannelFile = exteralFile.exists();
        try {
            CsvWriter csvWriter = new CsvWriter(new FileWriter(filePath, true), '#');

            // Header written only when the file is new.
            if (!ChannelFile) {
                csvWriter.write("'FreqId'");
                csvWriter.write("'ChannelId'");
                csvWriter.write("'ChannelName'");
                csvWriter.write("'Vpid'");
                csvWriter.write("'Apid_Lang'");
                csvWriter.write("'Package'");
                csvWriter.write("'Sid'");
                csvWriter.write("'Type'");
                csvWriter.write("'Type2'");
                csvWriter.write("'CaType'");
                csvWriter.write("'Resolution'");
                csvWriter.write("'PackageLink'");
                csvWriter.write("'Website'");
                csvWriter.write("'FlySatPage'");
                csvWriter.endRecord();
            }

            // FreqId and ChannelId come first, matching the two parseInt calls at the start of
            // each record in flySatReaderCh.
            csvWriter.write("'" + FreqId + "'");
            csvWriter.write("'" + ChannelId + "'");
            csvWriter.write("'" + ChannelName + "'");
            csvWriter.write("'" + Vpid + "'");
            csvWriter.write("'" + Apid_Lang + "'");
            csvWriter.write("'" + Package + "'");
            csvWriter.write("'" + Sid + "'");
            csvWriter.write("'" + Type + "'");
            csvWriter.write("'" + Type2 + "'");
            csvWriter.write("'" + CaType + "'");
            csvWriter.write("'" + Resolution + "'");
            csvWriter.write("'" + PackageLink + "'");
            csvWriter.write("'" + Website + "'");
            csvWriter.write("'" + FlySatPage + "'");

            csvWriter.endRecord();
            // Flushes and closes the FileWriter.
            csvWriter.close();

        } catch (IOException e) {
            // Failures are printed and otherwise ignored.
            e.printStackTrace();
        }
    }


    /* LyngSat */

    public void lyngSatReaderFreq(int filePathCode, Context context) {
        // Fills the shared freqTable and csvTitleFreq with 18-column LyngSat frequency rows;
        // values are not trimmed.
        try {
            // Cleared inside the try, so it is empty after a missing file and partly filled after
            // a mid-file failure.
            MoveData.freqTable.clear();

            CsvReader csvReader = reader(context,filePathCode,R.raw.lyngsatfreq,ConstVariable.mLyngSatFreqCsv,'#');

            // Consumes the header row that lyngSatWriterFreq writes for a new file.
            csvReader.readHeaders();

            // Replaces the headers of any previously read frequency source.
            MoveData.csvTitleFreq = csvReader.getHeaders();

            String[] columns = MoveData.csvTitleFreq;
            // Each record must supply 18 columns by header position; a shorter header row throws
            // ArrayIndexOutOfBoundsException into the second catch.
            while (csvReader.readRecord()) {
                // parseInt gets untrimmed text, so stray whitespace around the quoted id throws
                // NumberFormatException, and the catch below deletes the stored file.
                int FreqId = Integer.parseInt(csvReader.get(columns[0]).replace("'", ""));
                String Txp = csvReader.get(columns[1]).replace("'", "");
                String Frequency = csvReader.get(columns[2]).replace("'", "");
                String Polarization = csvReader.get(columns[3]).replace("'", "");
                String SymbolRate = csvReader.get(columns[4]).replace("'", "");
                String Fec = csvReader.get(columns[5]).replace("'", "");
                String Satellite = csvReader.get(columns[6]).replace("'", "");
                String Orbital = csvReader.get(columns[7]).replace("'", "");
                String Beam = csvReader.get(columns[8]).replace("'", "");
                String dBW = csvReader.get(columns[9]).replace("'", "");
                String System = csvReader.get(columns[10]).replace("'", "");
                String Mode = csvReader.get(columns[11]).replace("'", "");
                String OnId = csvReader.get(columns[12]).replace("'", "");
                String Tid = csvReader.get(columns[13]).replace("'", "");
                String CNLock = csvReader.get(columns[14]).replace("'", "");
                String Source = csvReader.get(columns[15]).replace("'", "");
                String Date = csvReader.get(columns[16]).replace("'", "");
                String BeamLink = csvReader.get(columns[17]).replace("'", "");

                // One LyngSatModul frequency object per record, in file order.
                MoveData.freqTable.add(new LyngSatModul().freq(FreqId, Txp, Frequency, Polarization, SymbolRate, Fec, Satellite, Orbital, Beam, dBW, System, Mode, OnId, Tid, CNLock, Source, Date, BeamLink));
            }

        } catch (FileNotFoundException ex) {
            // FileNotFoundException must be caught before its parent IOException, or the
            // multi-catch below would take it. A missing stored file is therefore only logged, and
            // nothing is deleted.
            Logger.getLogger(CsvParse.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException | RuntimeException e) {
            // Other I/O errors and runtime failures delete the stored LyngSat frequency file,
            // construct BellekKontrol and show the toast. Runtime failures include
            // NumberFormatException, index errors and NullPointerException from an unknown code.
            callMethod.isFileDelete(context,ConstVariable.mLyngSatFreqCsv);
            new BellekKontrol(context);
            Toast.makeText(context, context.getString(R.string.toast_error), Toast.LENGTH_LONG).show();
            Logger.getLogger(CsvParse.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Fills the shared channelTable and csvTitleCh with 21-column LyngSat channel rows; values are
     * not trimmed.
     */
    public void lyngSatReaderCh(int filePathCode, Context context) {
        try {
            // Cleared first, so the table never mixes rows from two sources.
            MoveData.channelTable.clear();

            CsvReader csvReader = reader(context,filePathCode,R.raw.lyngsatch,ConstVariable.mLyngSatChCsv,'#');

            csvReader.readHeaders();

            // Overwrites the channel headers of any other source.
            MoveData.csvTitleCh = csvReader.getHeaders();

            String[] columns = MoveData.csvTitleCh;

            while (csvReader.readRecord()) {
                // Both ids must be plain integers after quote removal, e.g. '8' gives 8. Spaces
                // make parseInt throw, which deletes the stored file.
                int FreqId = Integer.parseInt(csvReader.get(columns[0]).replace("'", ""));
                int ChannelId = Integer.parseInt(csvReader.get(columns[1]).replace("'", ""));
                String ChNo = csvReader.get(columns[2]).replace("'", "");
                String ChannelName = csvReader.get(columns[3]).replace("'", "");
                String ServiceType = csvReader.get(columns[4]).replace("'", "");
                String Package = csvReader.get(columns[5]).replace("'", "");
                String Provider = csvReader.get(columns[6]).replace("'", "");
                String Resolution = csvReader.get(columns[7]).replace("'", "");
                String Encryption = csvReader.get(columns[8]).replace("'", "");
                String Sid = csvReader.get(columns[9]).replace("'", "");
                String Vpid = csvReader.get(columns[10]).replace("'", "");
                String ApidLang = csvReader.get(columns[11]).replace("'", "");
                String Type = csvReader.get(columns[12]).replace("'", "");
                String Type2 = csvReader.get(columns[13]).replace("'", "");
                String Date = csvReader.get(columns[14]).replace("'", "");
                String ChannelLink = csvReader.get(columns[15]).replace("'", "");
                String PackageLink = csvReader.get(columns[16]).replace("'", "");
                String ProviderLink = csvReader.get(columns[17]).replace("'", "");
                String FreeTvAndRadio = csvReader.get(columns[18]).replace("'", "");
                String StreamTvAndRadio = csvReader.get(columns[19]).replace("'", "");
                String Teletext = csvReader.get(columns[20]).replace("'", "");

                // One LyngSatModul channel object per record, in file order.
                MoveData.channelTable.add(new LyngSatModul().ch(FreqId, ChannelId, ChNo, ChannelName, ServiceType, Package, Provider, Resolution, Encryption, Sid, Vpid, ApidLang, Type, Type2, Date, ChannelLink, PackageLink, ProviderLink, FreeTvAndRadio, StreamTvAndRadio, Teletext));
            }

        } catch (FileNotFoundException ex) {
            // Subclass caught first. A missing stored file is only logged.
            Logger.getLogger(CsvParse.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException | RuntimeException e) {
            // Other I/O and runtime failures delete the stored LyngSat channel file, construct
            // BellekKontrol and show the toast.
            callMethod.isFileDelete(context,ConstVariable.mLyngSatChCsv);
            new BellekKontrol(context);
            Toast.makeText(context, context.getString(R.string.toast_error), Toast.LENGTH_LONG).show();
            Logger.getLogger(CsvParse.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Appends one 18-column LyngSat frequency row in the order lyngSatReaderFreq reads it. The
     * existence check on the path precedes the append-mode open.
     */
    public void lyngSatWriterFreq(Context context, int FreqId, String Txp, String Frequency, String Polarization, String SymbolRate, String Fec, String Satellite, String Orbital, String Beam, String dbW, String System, String Mode, String OnId, String Tid, String CNLock, String Source, String Date, String BeamLink) {
        String filePath = callMethod.getFilePath(context) + ConstVariable.mLyngSatFreqCsv;
        File externalFile = new File(filePath);
        // Must be evaluated before the FileWriter creates the file, or no header row would ever be
        // written.
        boolean FreqFile = externalFile.exists();
        try {
            CsvWriter csvWriter = new CsvWriter(new FileWriter(filePath, true), '#');

            // Header for a new file only; the reader looks values up by these names at each
            // position.
            if (!FreqFile) {
                csvWriter.write("'FreqId'");
                csvWriter.write("'Txp'");
                csvWriter.write("'Frequency'");
                csvWriter.write("'Polarization'");
                csvWriter.write("'SymbolRate'");
                csvWriter.write("'Fec'");
                csvWriter.write("'Satellite'");
                csvWriter.write("'Orbital'");
                csvWriter.write("'Beam'");
                csvWriter.write("'dBW'");
                csvWriter.write("'System'");
                csvWriter.write("'Mode'");
                csvWriter.write("'OnId'");
                csvWriter.write("'Tid'");
                csvWriter.write("'CNLock'");
                csvWriter.write("'Source'");
                csvWriter.write("'Date'");
                csvWriter.write("'BeamLink'");
                csvWriter.endRecord();
            }

            csvWriter.write("'" + FreqId + "'");
            csvWriter.write("'" + Txp + "'");
            csvWriter.write("'" + Frequency + "'");
            csvWriter.write("'" + Polarization + "'");
            csvWriter.write("'" + SymbolRate + "'");
            csvWriter.write("'" + Fec + "'");
            csvWriter.write("'" + Satellite + "'");
            csvWriter.write("'" + Orbital + "'");
            csvWriter.write("'" + Beam + "'");
            // The dbW parameter fills the 'dBW' column. Readers match by position, so parameter
            // names and header spellings need not agree.
            csvWriter.write("'" + dbW + "'");
            csvWriter.write("'" + System + "'");
            csvWriter.write("'" + Mode + "'");
            csvWriter.write("'" + OnId + "'");
            csvWriter.write("'" + Tid + "'");
            csvWriter.write("'" + CNLock + "'");
            csvWriter.write("'" + Source + "'");
            csvWriter.write("'" + Date + "'");
            csvWriter.write("'" + BeamLink + "'");

            csvWriter.endRecord();
            // Flushes and closes the FileWriter.
            csvWriter.close();

        } catch (IOException e) {
            // Printed only; the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Appends one 21-column LyngSat channel row in the order lyngSatReaderCh reads it. Both ids
     * are ints, so their written text always parses back.
     */
    public void lyngSatWriterCh(Context context, int FreqId, int ChannelId, String ChNo, String ChannelName, String ServiceType, String Package, String Provider, String Resolution, String Encryption, String Sid, String Vpid, String ApidLang, String Type, String Type2, String Date, String ChannelLink, String PackageLink, String ProviderLink, String FreeTvAndRadio, String StreamTvAndRadio, String Teletext) {
        String filePath = callMethod.getFilePath(context) + ConstVariable.mLyngSatChCsv;
        File exteralFile = new File(filePath);
        // Taken before the append-mode open creates the file.
        boolean ChannelFile = exteralFile.exists();
        try {
            CsvWriter csvWriter = new CsvWriter(new FileWriter(filePath, true), '#');

            // The header is 'Apid_Lang' while the value comes from ApidLang. The reader matches by
            // position, so only the order of the 21 names matters.
            if (!ChannelFile) {
                csvWriter.write("'FreqId'");
                csvWriter.write("'ChannelId'");
                csvWriter.write("'ChNo'");
                csvWriter.write("'ChannelName'");
                csvWriter.write("'ServiceType'");
                csvWriter.write("'Package'");
                csvWriter.write("'Provider'");
                csvWriter.write("'Resolution'");
                csvWriter.write("'Encryption'");
                csvWriter.write("'Sid'");
                csvWriter.write("'Vpid'");
                csvWriter.write("'Apid_Lang'");
                csvWriter.write("'Type'");
                csvWriter.write("'Type2'");
                csvWriter.write("'Date'");
                csvWriter.write("'ChannelLink'");
                csvWriter.write("'PackageLink'");
                csvWriter.write("'ProviderLink'");
                csvWriter.write("'FreeTvAndRadio'");
                csvWriter.write("'StreamTvAndRadio'");
                csvWriter.write("'Teletext'");
                csvWriter.endRecord();
            }

            // FreqId and ChannelId first, matching the two parseInt calls at the start of each
            // record in lyngSatReaderCh.
            csvWriter.write("'" + FreqId + "'");
            csvWriter.write("'" + ChannelId + "'");
            csvWriter.write("'" + ChNo + "'");
            csvWriter.write("'" + ChannelName + "'");
            csvWriter.write("'" + ServiceType + "'");
            csvWriter.write("'" + Package + "'");
            csvWriter.write("'" + Provider + "'");
            csvWriter.write("'" + Resolution + "'");
            csvWriter.write("'" + Encryption + "'");
            csvWriter.write("'" + Sid + "'");
            csvWriter.write("'" + Vpid + "'");
            csvWriter.write("'" + ApidLang + "'");
            csvWriter.write("'" + Type + "'");
            csvWriter.write("'" + Type2 + "'");
            csvWriter.write("'" + Date + "'");
            csvWriter.write("'" + ChannelLink + "'");
            csvWriter.write("'" + PackageLink + "'");
            csvWriter.write("'" + ProviderLink + "'");
            csvWriter.write("'" + FreeTvAndRadio + "'");
            csvWriter.write("'" + StreamTvAndRadio + "'");
            csvWriter.write("'" + Teletext + "'");

            csvWriter.endRecord();
            // Flushes and closes the FileWriter.
            csvWriter.close();

        } catch (IOException e) {
            // Write failures are printed, and the method returns normally.
            e.printStackTrace();
        }
    }

}
