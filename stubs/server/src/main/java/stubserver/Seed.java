// Stand-in for the app's backend, which can't be had: the server's own records (not wire models)
// and their loading from seed.json on the class path. The wire models are the app's own classes.
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The whole data set; a fresh copy is read from seed.json for every server start. */
final class Seed {

    ClientCredentials client;
    List<CompanyRec> companies = new ArrayList<>();
    List<UserRec> users = new ArrayList<>();
    List<BrandRec> brands = new ArrayList<>();
    List<PropertyRec> properties = new ArrayList<>();
    List<InstituteRec> institutes = new ArrayList<>();
    List<ContractRec> contracts = new ArrayList<>();
    List<StageRec> stages = new ArrayList<>();
    List<TypeRec> submissionTypes = new ArrayList<>();
    List<SubmissionRec> submissions = new ArrayList<>();
    List<AttachmentRec> attachments = new ArrayList<>();
    List<MessageRec> messages = new ArrayList<>();
    List<HistoryRec> history = new ArrayList<>();
    List<NotificationRec> notifications = new ArrayList<>();
    List<ReminderRec> reminders = new ArrayList<>();

    static Seed load(Gson gson) {
        InputStream in = Seed.class.getClassLoader().getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the class path");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Seed seed = gson.fromJson(r, Seed.class);
            seed.fillDefaults();
            return seed;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    private void fillDefaults() {
        for (UserRec u : users) if (u.brandIds == null) u.brandIds = new ArrayList<>();
        for (BrandRec b : brands) if (b.companyIds == null) b.companyIds = new ArrayList<>();
        for (StageRec s : stages) if (s.sections == null) s.sections = new ArrayList<>();
        for (TypeRec t : submissionTypes) {
            if (t.fields == null) t.fields = new ArrayList<>();
            for (FieldRec f : t.fields) if (f.options == null) f.options = new ArrayList<>();
        }
        for (SubmissionRec s : submissions) {
            if (s.propertyIds == null) s.propertyIds = new ArrayList<>();
            if (s.fields == null) s.fields = new ArrayList<>();
            if (s.adhocUserIds == null) s.adhocUserIds = new ArrayList<>();
            for (FieldValueRec f : s.fields) if (f.values == null) f.values = new ArrayList<>();
        }
        for (MessageRec m : messages) if (m.receiverIds == null) m.receiverIds = new ArrayList<>();
    }

    static final class ClientCredentials {
        String clientId;
        String clientSecret;
        String userName;
        String userPassword;
        String grantType;
    }

    static final class CompanyRec {
        int id;
        String name;
    }

    /** role: 1 super admin, 2 brand admin, 3 company admin, 4 company user, 5 brand ad-hoc. */
    static final class UserRec {
        int id;
        String email;
        String password;
        String firstName;
        String lastName;
        int role;
        boolean active = true;
        Integer companyId;
        List<Integer> brandIds;
        String photo;

        String fullName() {
            return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        }

        boolean brandSide() {
            return role == 1 || role == 2 || role == 5;
        }

        boolean licensee() {
            return role == 3 || role == 4;
        }
    }

    static final class BrandRec {
        int id;
        String name;
        String image;
        boolean isShowDeal;
        boolean isInstituteEnable;
        boolean isSKUEnable;
        boolean isPropertyEnable;
        /** Licensee companies of the brand. */
        List<Integer> companyIds;
    }

    static final class PropertyRec {
        int id;
        int brandId;
        String name;
    }

    static final class InstituteRec {
        int id;
        int brandId;
        String name;
    }

    static final class ContractRec {
        String dealNumber;
        String dealSubject;
        int brandId;
        int companyId;
    }

    /** A brand's approval stage; a submission moves through the sections of each stage in order. */
    static final class StageRec {
        int id;
        int brandId;
        String name;
        List<SectionRec> sections;
    }

    static final class SectionRec {
        int id;
        String name;
    }

    static final class TypeRec {
        int id;
        int brandId;
        String title;
        boolean isFileUpload;
        List<FieldRec> fields;
    }

    /** fieldType: 1 title, 2 single line, 3 multi line, 4 currency, 5 date, 6 radio, 7 check. */
    static final class FieldRec {
        int id;
        String field;
        int fieldType;
        boolean isRequired;
        boolean isOther;
        List<OptionRec> options;
    }

    static final class OptionRec {
        int id;
        String value;
    }

    /**
     * status (state): 1 awaiting submission (draft, or sent back for re-submission), 2 fully
     * approved, 3 archived, 5 submitted, 7 on hold. stageStatus: null before the first submission,
     * then 1 awaiting approval, 2 approved, 3 rejected, 4 re-submit, 5 cancelled, 6 on hold,
     * 7 awaiting.
     */
    static final class SubmissionRec {
        int id;
        int brandId;
        int companyId;
        int createdBy;
        int typeId;
        String name;
        String sku;
        Integer status;
        Integer stageStatus;
        Integer stageId;
        Integer sectionId;
        List<Integer> propertyIds;
        Integer instituteId;
        String dealOrderNumber;
        Integer parentId;
        String createdOn;
        String submittedOn;
        String updatedOn;
        Integer updatedBy;
        List<FieldValueRec> fields;
        List<Integer> adhocUserIds;
        Integer actionRole;
        Integer actionStatus;
        Integer licenseeReminderStatus;
    }

    static final class FieldValueRec {
        int fieldId;
        boolean isOther;
        List<ValueRec> values;
    }

    static final class ValueRec {
        String value;
        boolean isOther;

        ValueRec() {
        }

        ValueRec(String value, boolean isOther) {
            this.value = value;
            this.isOther = isOther;
        }
    }

    /** A record listed newest first (Store.NEWEST_FIRST). */
    static class DatedRec {
        int id;
        String createdDate;
    }

    /** A file (fileName = blob name under the blob base URL) or a link (url). */
    static final class AttachmentRec extends DatedRec {
        int submissionId;
        String fileName;
        String actualFileName;
        String thumb;
        String url;
        String description;
        int createdBy;
        /** The only users who may see it (a private message's files); null for everyone who sees the submission. */
        List<Integer> readers;

        boolean canRead(UserRec u) {
            return readers == null || readers.contains(u.id);
        }
    }

    static final class MessageRec extends DatedRec {
        int submissionId;
        int senderId;
        String message;
        boolean isPrivate;
        List<Integer> receiverIds;
        int messageTypeId = 2;
    }

    /** historyType: 1 created, 2 updated, 3 submitted, 4 status change, 5 file added, 6 file deleted,
     *  7 message, 8 ad-hoc users, 9 reminder. */
    static final class HistoryRec extends DatedRec {
        int submissionId;
        int userId;
        int historyType;
        String name;
        String by;
        String description;
        String actualFileName;
        boolean isApprovalMessage;
    }

    static final class NotificationRec extends DatedRec {
        int userId;
        Integer submissionId;
        String message;
        boolean isRead;
    }

    static final class ReminderRec {
        int userId;
        int submissionId;
        String reminderDate;
        boolean fired;
    }
}
