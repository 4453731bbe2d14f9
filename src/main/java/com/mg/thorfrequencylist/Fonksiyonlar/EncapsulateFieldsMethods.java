/*
 * Holds one record of text fields and a few int ids describing channels, frequencies, satellites,
 * transponders, packages and title/text/date items, exposed only through matching getter and
 * setter pairs. No method checks, converts or copies its argument: each setter stores the value as
 * given and each getter returns whatever was last stored. String fields start as null and int
 * fields as 0 until a setter runs, so callers must handle both before use.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

/**
 * A caller can fill only the fields its screen needs; every field left unset stays null or 0, and
 * nothing here ties one field's value to another's.
 */
public class EncapsulateFieldsMethods {
    /**
     * Index and Img are ints, so an instance never given them reports 0 rather than null, and that
     * default cannot be told apart from a real 0.
     */
    private int Index,Img;
    private String Title,Text,Date,ChannelName, FreeTvAndRadio, StreamTvAndRadio, Teletext, ChNo, Type2;
    /**
     * Numeric-looking values such as Frequency, SymbolRate, Sid and the pids are kept as String,
     * so no parsing or range check happens here; a frequency stays exactly the characters it was
     * given and callers convert it themselves.
     */
    private String OnId, Tid, CN_Lock, Sid,Satellite,OrbitalPosition,Beam,Frequency,Polarization,SymbolRate,Link,Image,V_pid,A_pid,Encryption,Category,Type;
    private String Standart,Modulation,Provider,Bitrate,NetworkId,TXP,TransponderId;
    private String dBW, System, Resolution;
    /**
     * FreqId and ChannelId, like Index and Img, default to 0, which is what getFreqId and
     * getChannelId return for a record never assigned an id.
     */
    private int FreqId,ChannelId;

    private String PackageLink, BeamLink, TransponderLink;
    private String History, Update, PCR, PMT, TXT, CaType;
    private String FEC, ProviderLink, ChLink , Source;


    private String FootPrints, Website, FSatPg, Comments, ServiceType, Apid_lang;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        this.Index = index;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        this.ChannelName = channelName;
    }

    /**
     * Package is declared further down beside Format; Java lets a field be used anywhere in the
     * class regardless of where it is declared.
     */
    public String getPackage() {
        return Package;
    }

    public void setPackage(String aPackage) {
        // The parameter is named aPackage because package is a reserved word in Java; the distinct
        // name also means no this. prefix is needed.
        Package = aPackage;
    }

    public String getEncryption() {
        return Encryption;
    }

    public void setEncryption(String encryption) {
        Encryption = encryption;
    }

    public String getFormat() {
        return Format;
    }

    public void setFormat(String format) {
        Format = format;
    }

    private String Format,Package;
    public String getSatellite() {
        return Satellite;
    }
    public void setSatellite(String satellite) {
        Satellite = satellite;
    }
    public String getOrbitalPosition() {
        return OrbitalPosition;
    }
    public void setOrbitalPosition(String orbitalPosition) {
        // Setters like this one assign without this., which works only because the parameter name
        // differs in case from the field; renaming the parameter to match the field would make the
        // line assign the parameter to itself and leave the field unchanged.
        OrbitalPosition = orbitalPosition;
    }
    public String getBeam() {
        return Beam;
    }
    public void setBeam(String beam) {
        Beam = beam;
    }
    public String getFrequency() {
        return Frequency;
    }
    public void setFrequency(String frequency) {
        Frequency = frequency;
    }
    public String getPolarization() {
        return Polarization;
    }
    public void setPolarization(String polarization) {
        Polarization = polarization;
    }
    public String getSymbolRate() {
        return SymbolRate;
    }
    public void setSymbolRate(String symbolRate) {
        SymbolRate = symbolRate;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public int getFreqId() {
        return FreqId;
    }

    public void setFreqId(int freqId) {
        FreqId = freqId;
    }

    public String getFEC() {
        return FEC;
    }

    public void setFEC(String fec) {
        FEC = fec;
    }

    public String getV_pid() {
        return V_pid;
    }

    public void setV_pid(String v_pid) {
        V_pid = v_pid;
    }

    public String getA_pid() {
        return A_pid;
    }

    public void setA_pid(String a_pid) {
        A_pid = a_pid;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Country is also declared mid-class and, like the other String fields, stays null until
     * setCountry runs.
     */
    private String Country;

    public String getCountry() {
        return Country;
    }
    public void setCountry(String country) {
        Country = country;
    }
    public String getTXP() {
        return TXP;
    }
    /**
     * Here the parameter has the same name as the field, so the this. prefix is what writes the
     * field; without it the parameter would be assigned to itself.
     */
    public void setTXP(String TXP) {
        this.TXP = TXP;
    }
    public String getStandart() {
        return Standart;
    }
    public void setStandart(String standart) {
        Standart = standart;
    }
    public String getModulation() {
        return Modulation;
    }
    public void setModulation(String modulation) {
        Modulation = modulation;
    }
    public String getProvider() {
        return Provider;
    }
    public void setProvider(String provider) {
        Provider = provider;
    }
    public String getBitrate() {
        return Bitrate;
    }
    public void setBitrate(String bitrate) {
        Bitrate = bitrate;
    }
    public String getNetworkId() {
        return NetworkId;
    }
    public void setNetworkId(String networkId) {
        NetworkId = networkId;
    }
    public String getTransponderId() {
        return TransponderId;
    }
    public void setTransponderId(String transponderId) {
        TransponderId = transponderId;
    }
    public String getCategory() {
        return Category;
    }
    public void setCategory(String category) {
        Category = category;
    }


    public String getSid() {
        return Sid;
    }

    public void setSid(String sid) {
        Sid = sid;
    }

    public String getPMT() {
        return PMT;
    }
    /**
     * The PMT, PCR and TXT setters follow the same pattern as setTXP and rely on this. for the
     * same reason.
     */
    public void setPMT(String PMT) {
        this.PMT = PMT;
    }
    public String getPCR() {
        return PCR;
    }
    public void setPCR(String PCR) {
        this.PCR = PCR;
    }
    public String getTXT() {
        return TXT;
    }
    public void setTXT(String TXT) {
        this.TXT = TXT;
    }
    public String getUpdate() {
        return Update;
    }
    public void setUpdate(String update) {
        Update = update;
    }
    public String getHistory() {
        return History;
    }
    public void setHistory(String history) {
        History = history;
    }
    public String getPackageLink() {
        return PackageLink;
    }
    public void setPackageLink(String packageLink) {
        PackageLink = packageLink;
    }
    public String getBeamLink() {
        return BeamLink;
    }
    public void setBeamLink(String beamLink) {
        BeamLink = beamLink;
    }
    public String getTransponderLink() {
        return TransponderLink;
    }
    public void setTransponderLink(String transponderLink) {
        TransponderLink = transponderLink;
    }

    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        Title = title;
    }

    public String getText() {
        return Text;
    }
    public void setText(String text) {
        Text = text;
    }

    public int getImg() {
        return Img;
    }
    public void setImg(int img) {
        this.Img = img;
    }

    public String getApid_lang() {
        return Apid_lang;
    }

    public void setApid_lang(String apid_lang) {
        Apid_lang = apid_lang;
    }

    /**
     * The accessor keeps the field's lowercase leading d, so callers must write getdBW and setdBW
     * exactly.
     */
    public String getdBW() {
        return dBW;
    }

    public void setdBW(String dBW) {
        this.dBW = dBW;
    }

    /**
     * Inside this class the simple name System resolves to this String field, so any use of the
     * standard java.lang.System class here must be written with its full name.
     */
    public String getSystem() {
        return System;
    }

    public void setSystem(String system) {
        System = system;
    }

    public String getResolution() {
        return Resolution;
    }

    public void setResolution(String resolution) {
        Resolution = resolution;
    }

    public String getChNo() {
        return ChNo;
    }

    public void setChNo(String chNo) {
        ChNo = chNo;
    }

    public String getType2() {
        return Type2;
    }

    public void setType2(String type2) {
        Type2 = type2;
    }

    public String getFreeTvAndRadio() {
        return FreeTvAndRadio;
    }

    public void setFreeTvAndRadio(String freeTvAndRadio) {
        FreeTvAndRadio = freeTvAndRadio;
    }

    public String getStreamTvAndRadio() {
        return StreamTvAndRadio;
    }

    public void setStreamTvAndRadio(String streamTvAndRadio) {
        StreamTvAndRadio = streamTvAndRadio;
    }

    public String getTeletext() {
        return Teletext;
    }

    public void setTeletext(String teletext) {
        Teletext = teletext;
    }

    public String getOnId() {
        return OnId;
    }

    public void setOnId(String onId) {
        OnId = onId;
    }

    public String getTid() {
        return Tid;
    }

    public void setTid(String tid) {
        Tid = tid;
    }

    public String getCN_Lock() {
        return CN_Lock;
    }

    public void setCN_Lock(String CN_Lock) {
        this.CN_Lock = CN_Lock;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    /**
     * Date is stored as plain text, not a date object, so no format or ordering is enforced;
     * records can be compared by date only after the caller parses the text.
     */
    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getProviderLink() {
        return ProviderLink;
    }

    public void setProviderLink(String providerLink) {
        ProviderLink = providerLink;
    }

    public String getChLink() {
        return ChLink;
    }

    public void setChLink(String chLink) {
        ChLink = chLink;
    }

    public String getCaType() {
        return CaType;
    }

    public void setCaType(String caType) {
        CaType = caType;
    }

    public String getFootPrints() {
        return FootPrints;
    }

    public void setFootPrints(String footPrints) {
        FootPrints = footPrints;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getFSatPg() {
        return FSatPg;
    }

    /**
     * As with setTXP, this. is needed because the parameter and the field share the name FSatPg.
     */
    public void setFSatPg(String FSatPg) {
        this.FSatPg = FSatPg;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        // Like every setter here, this accepts null or an empty string without complaint, so
        // passing null returns the field to its unset state.
        ServiceType = serviceType;
    }
}
