/*
 * Parsed answer of the owner lists and of the binding, where data is a list of owners. Each
 * DataBean is Parcelable so it can move between screens in an Intent: writeToParcel writes the
 * five strings in a fixed order, and CREATOR reads them back in exactly that order into a fresh
 * bean.
 */
package drarevik.com.lyclassify.home.bean.ownerinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import drarevik.com.lyclassify.net.model.ApiResponse;

/**
 * Owner records (an owner's account in a residential place): the answer of the owner lists and of
 * the owner binding.
 */
public class OwnerBindingListInfo extends ApiResponse {
    /**
     * Null when the answer has no data field, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One owner: tenantgroupid identifies it, zhnc is the owner's name, zhhh the household number,
     * cjmc the place, sjhm the phone. Passed between screens under "owner_info".
     */
    public static class DataBean implements Parcelable {
        private String tenantgroupid;
        private String zhnc;
        private String zhhh;
        private String cjmc;
        private String sjhm;

        public String getTenantgroupid() {
            return tenantgroupid;
        }

        public String getZhnc() {
            return zhnc;
        }

        public String getZhhh() {
            return zhhh;
        }

        public String getCjmc() {
            return cjmc;
        }

        public String getSjhm() {
            return sjhm;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the layout of the parcel, and createFromParcel must read in the same
            // order, or values land in the wrong fields, e.g. the name read as the id.
            dest.writeString(tenantgroupid);
            dest.writeString(zhnc);
            dest.writeString(zhhh);
            dest.writeString(cjmc);
            dest.writeString(sjhm);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                // Uses the implicit no-argument constructor and then sets the private fields
                // directly, which the nested CREATOR may do because it belongs to the same class.
                DataBean bean = new DataBean();
                bean.tenantgroupid = in.readString();
                bean.zhnc = in.readString();
                bean.zhhh = in.readString();
                bean.cjmc = in.readString();
                bean.sjhm = in.readString();
                return bean;
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
