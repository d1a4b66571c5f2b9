/*
 * Parsed answer of the task-status call, whose data splits missions into two lists with items that
 * share the type and status held by MissionsBaseBean. Both item classes are Parcelable, so one can
 * travel in an Intent or Bundle. writeToParcel writes type and then status, and the Parcel
 * constructor reads them back in that same order. Each subclass has its own CREATOR, which Android
 * finds on the concrete class, so the right subtype is rebuilt when it is read back.
 */
package drarevik.com.lyclassify.home.bean.ownerinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import drarevik.com.lyclassify.net.model.ApiResponse;

/**
 * Task states answer: the everyday missions and the new-user missions, each with its type (1..8)
 * and status ("1" = done).
 */
public class IntegralTaskStatuInfo extends ApiResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<EveryDayMissionsBean> everyDayMissions;
        private List<NewUserMissionsBean> newUserMissions;

        /**
         * Returns null, not an empty list, when the answer lacks the key, since Gson leaves unset
         * fields alone; the same holds for getNewUserMissions.
         */
        public List<EveryDayMissionsBean> getEveryDayMissions() {
            return everyDayMissions;
        }

        public List<NewUserMissionsBean> getNewUserMissions() {
            return newUserMissions;
        }

        public static class MissionsBaseBean implements Parcelable {
            private int type;
            private String missionStatus;

            /**
             * Reads in the order writeToParcel writes, the int type first and then the status
             * string; changing the order on one side only would mix the fields up.
             */
            MissionsBaseBean(Parcel in) {
                type = in.readInt();
                missionStatus = in.readString();
            }

            public int getType() {
                return type;
            }

            public String getMissionStatus() {
                return missionStatus;
            }

            /**
             * 0 because no file descriptors are written into the parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(type);
                dest.writeString(missionStatus);
            }
        }

        public static class EveryDayMissionsBean extends MissionsBaseBean {
            EveryDayMissionsBean(Parcel in) {
                super(in);
            }

            /**
             * Android looks this field up by name on the concrete class when reading a parcel, so
             * it has to stay public, static, final and named CREATOR.
             */
            public static final Creator<EveryDayMissionsBean> CREATOR = new Creator<EveryDayMissionsBean>() {
                @Override
                public EveryDayMissionsBean createFromParcel(Parcel in) {
                    return new EveryDayMissionsBean(in);
                }

                @Override
                public EveryDayMissionsBean[] newArray(int size) {
                    return new EveryDayMissionsBean[size];
                }
            };
        }

        public static class NewUserMissionsBean extends MissionsBaseBean {
            NewUserMissionsBean(Parcel in) {
                super(in);
            }

            /**
             * Same pattern as the everyday CREATOR; without it a NewUserMissionsBean could not be
             * read back from a Parcel.
             */
            public static final Creator<NewUserMissionsBean> CREATOR = new Creator<NewUserMissionsBean>() {
                @Override
                public NewUserMissionsBean createFromParcel(Parcel in) {
                    return new NewUserMissionsBean(in);
                }

                @Override
                public NewUserMissionsBean[] newArray(int size) {
                    return new NewUserMissionsBean[size];
                }
            };
        }
    }
}
