/*
 * Write-only query body: set citizenId and systemType, then either yearMonth or the dayBegin and
 * dayEnd pair.
 */
package drarevik.com.lyclassify.home.bean;

/**
 * Score change query for one citizen: a month (yyyy-MM) or a day range (yyyy-MM-dd).
 */
public class IntegralAetailJson {
    private String systemType;
    private String citizenId;
    /**
     * Text already formatted by the caller in the month form; it is not checked here.
     */
    private String yearMonth;
    /**
     * The two ends of a day range, both as preformatted text.
     */
    private String dayBegin;
    private String dayEnd;

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public void setDayBegin(String dayBegin) {
        this.dayBegin = dayBegin;
    }

    public void setDayEnd(String dayEnd) {
        this.dayEnd = dayEnd;
    }
}
