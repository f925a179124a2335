// Stand-in for the app's backend, which can't be had: one submission's detail, its approval
// workflow (submit, approve/reject/re-submit/hold/cancel), reminders, and create/edit/copy.
package stubserver;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.swagger.client.model.Attachments;
import io.swagger.client.model.CreateSubmissionField;
import io.swagger.client.model.CreateSubmissionRequest;
import io.swagger.client.model.Property;
import io.swagger.client.model.ReminderRequest;
import io.swagger.client.model.Submission;
import io.swagger.client.model.SubmissionData;
import io.swagger.client.model.SubmissionDetail;
import io.swagger.client.model.SubmissionQuesAns;
import io.swagger.client.model.SubmissionRequest;
import io.swagger.client.model.User;
import io.swagger.client.model.Value;
import stubserver.Seed.AttachmentRec;
import stubserver.Seed.BrandRec;
import stubserver.Seed.ContractRec;
import stubserver.Seed.FieldRec;
import stubserver.Seed.FieldValueRec;
import stubserver.Seed.InstituteRec;
import stubserver.Seed.NotificationRec;
import stubserver.Seed.OptionRec;
import stubserver.Seed.PropertyRec;
import stubserver.Seed.ReminderRec;
import stubserver.Seed.SectionRec;
import stubserver.Seed.StageRec;
import stubserver.Seed.SubmissionRec;
import stubserver.Seed.TypeRec;
import stubserver.Seed.UserRec;
import stubserver.Seed.ValueRec;

final class SubmissionEndpoints {

    void register(Map<String, StubServer.Route> r) {
        r.put("/api/brand/submissiondetail", this::detail);
        r.put("/api/brand/submitapprovalstatus", this::submitForApproval);
        r.put("/api/brand/submissionapprovalstatus", this::changeStatus);
        r.put("/api/brand/setsubmissionreminderstatus", this::reminder);
        r.put("/api/brand/setsubmissionreminderlicenseestatus", this::remindLicensee);
        r.put("/api/brand/submissiondata", this::submissionData);
        r.put("/api/brand/copysubmissiondata", this::copySubmissionData);
        r.put("/api/brand/savesubmission", this::save);
    }

    /** Ends the call, answered with this reply body, when the submission is missing (404) or not the user's to see (403). */
    static void checkAccess(Store st, UserRec u, SubmissionRec s, Object reply) {
        if (s == null) throw new Call.ApiError(200, Call.fail(404, "Submission not found", reply), false);
        if (!st.canSee(u, s)) throw new Call.ApiError(200, Call.fail(403, "You do not have access to this submission", reply), false);
    }

    static String where(Store st, SubmissionRec s) {
        StageRec stage = st.stage(s.stageId);
        SectionRec section = st.section(s.sectionId);
        if (stage == null) return "";
        return section == null ? stage.name : stage.name + " / " + section.name;
    }

    static String title(SubmissionRec s) {
        return "submission " + s.id + " \"" + s.name + "\"";
    }

    static String cap(String text) {
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    // ---------------------------------------------------------------- detail

    private Object detail(Call c) {
        UserRec u = c.user();
        SubmissionRequest req = c.body(SubmissionRequest.class);
        SubmissionRec s = c.store.submission(req.getSubmissionId());
        checkAccess(c.store, u, s, null);

        // opening a submission reads its notifications and clears the other side's highlight
        for (NotificationRec n : c.store.data.notifications) {
            if (n.userId == u.id && n.submissionId != null && n.submissionId == s.id) n.isRead = true;
        }
        if (s.actionStatus != null && s.actionStatus == 1 && s.actionRole != null && s.actionRole != u.role) s.actionStatus = 2;

        Store st = c.store;
        BrandRec b = st.brand(s.brandId);
        UserRec creator = st.user(s.createdBy);
        UserRec updater = st.user(s.updatedBy);
        StageRec stage = st.stage(s.stageId);
        SectionRec section = st.section(s.sectionId);

        SubmissionDetail d = new SubmissionDetail();
        d.setSubmissionId(s.id);
        d.setBrandId(s.brandId);
        d.setStatus(s.status);
        d.setStageStatus(s.stageStatus);
        d.setNotificationCount(st.unreadCount(u.id));
        d.setSubmissionName(s.name);
        d.setSubmissionType(st.type(s.typeId).title);
        d.setCompanyName(st.company(s.companyId).name);
        d.setSubmittedOn(Dates.utcMicro(s.submittedOn));
        d.setCreatedOn(Dates.utcMicro(s.createdOn));
        d.setUpdatedOn(Dates.utcMicro(s.updatedOn != null ? s.updatedOn : s.createdOn));
        d.setCreatedBy(creator == null ? "" : creator.fullName());
        d.setUpdatedBy(updater != null ? updater.fullName() : (creator == null ? "" : creator.fullName()));
        d.setSubmissionState(s.stageStatus != null ? Store.stageStatusLabel(s.stageStatus) : Store.stateLabel(s.status));
        d.setStageName(stage == null ? "" : stage.name);
        d.setSectionName(section == null ? "" : section.name);
        boolean submitted = s.stageStatus != null;
        d.setIsAdhocButtonVisible((u.role == 1 || u.role == 2) && submitted);
        d.setSubmitApprovalVisible(st.canSubmit(u, s) && s.status != null && s.status == 1);
        d.setOtherApprovalVisible(st.canDecide(u, s) && submitted && s.status != null && s.status != 1 && s.status != 2
                && s.stageStatus != 5);
        d.setReSubmitFullyApproved(st.canDecide(u, s) && s.status != null && s.status == 2);
        d.setIsNotificationDay(st.pendingReminder(u.id, s.id) != null);
        d.setIsShowDeal(b.isShowDeal);
        d.setIsInstituteEnable(b.isInstituteEnable);
        d.setIsSKUEnable(b.isSKUEnable);
        d.setIsPropertyEnable(b.isPropertyEnable);
        d.setSkuNumber(s.sku);
        d.setProperties(chosenProperties(st, s));
        List<User> adhoc = new ArrayList<>();
        for (Integer id : s.adhocUserIds) {
            UserRec a = st.user(id);
            if (a != null) adhoc.add(st.userView(a));
        }
        d.setSubmissionAdhocUsers(adhoc);
        d.setSubmissionQues(new ArrayList<SubmissionQuesAns>());
        return Call.ok(d, "Success");
    }

    // ---------------------------------------------------------------- workflow

    /** The name of the first required field without a value, or null when all are filled. */
    static String missingRequired(TypeRec t, List<FieldValueRec> values) {
        for (FieldRec f : t.fields) {
            if (!f.isRequired || f.fieldType == 1) continue;
            boolean filled = false;
            for (FieldValueRec v : values) {
                if (v.fieldId != f.id) continue;
                for (ValueRec x : v.values) if (x.value != null && !x.value.trim().isEmpty()) filled = true;
            }
            if (!filled) return f.field;
        }
        return null;
    }

    /** Sends a submission (status 1) into the approval path; the caller has checked the rules. */
    static void submit(Store st, SubmissionRec s, UserRec u) {
        boolean again = s.stageStatus != null;
        if (s.stageId == null || st.stepIndex(s) < 0) {
            int[] first = st.steps(s.brandId).get(0);
            s.stageId = first[0];
            s.sectionId = first[1];
        }
        s.status = 5;
        s.stageStatus = 1;
        s.submittedOn = Dates.now();
        st.touched(s, u);
        String what = again ? "Re-submitted for approval" : "Submitted for approval";
        st.history(s, u, 3, what, what + " by",
                "<p>" + what + " at <b>" + where(st, s) + "</b></p>", null, true);
        st.notifyUsers(st.brandSide(s), u.id, s.id,
                (again ? "Re-submitted: " : "New submission: ") + title(s) + " is awaiting your approval");
    }

    private Object submitForApproval(Call c) {
        UserRec u = c.user();
        SubmissionRequest req = c.body(SubmissionRequest.class);
        SubmissionRec s = c.store.submission(req.getSubmissionId());
        checkAccess(c.store, u, s, null);
        if (!c.store.canSubmit(u, s)) return Call.fail(403, "Only the licensee can submit this submission for approval", null);
        if (s.status == null || s.status != 1) return Call.fail(400, "This submission has already been submitted for approval", null);
        String missing = missingRequired(c.store.type(s.typeId), s.fields);
        if (missing != null) return Call.fail(400, "Please enter " + missing, null);
        if (c.store.steps(s.brandId).isEmpty()) return Call.fail(400, "This brand has no approval stages", null);
        submit(c.store, s, u);
        return Call.ok(Call.authToken(s.id), "The submission has been sent for approval");
    }

    private Object changeStatus(Call c) {
        UserRec u = c.user();
        SubmissionRequest req = c.body(SubmissionRequest.class);
        Store st = c.store;
        SubmissionRec s = st.submission(req.getSubmissionId());
        checkAccess(st, u, s, null);
        Integer code = req.getStatusType();
        if (code == null || code < 1 || code > 8) return Call.fail(400, "Unknown status", null);
        if (!st.canDecide(u, s)) return Call.fail(403, "You are not allowed to change the status of this submission", null);
        if (s.stageStatus == null) return Call.fail(400, "This submission has not been submitted for approval yet", null);
        if (s.status != null && s.status == 1) return Call.fail(400, "This submission is waiting for the licensee to re-submit it", null);
        if (s.stageStatus == 5) return Call.fail(400, "This submission has been cancelled", null);
        if (s.status != null && s.status == 2 && code != 4 && code != 5) return Call.fail(400, "This submission is already fully approved", null);
        if (code.equals(s.stageStatus) && code != 2 && code != 8) {
            return Call.fail(400, "This submission is already " + Store.stageStatusLabel(code).toLowerCase(), null);
        }

        String before = where(st, s);
        String label = Store.stageStatusLabel(code);
        String detail;
        String message;
        if (code == 2 || code == 8) {
            List<int[]> steps = st.steps(s.brandId);
            int next = st.stepIndex(s) + 1;
            if (next < steps.size()) {
                s.stageId = steps.get(next)[0];
                s.sectionId = steps.get(next)[1];
                s.stageStatus = 1;
                s.status = 5;
                detail = label + " at <b>" + before + "</b>, moved on to <b>" + where(st, s) + "</b>";
                message = label + " at " + before + "; " + title(s) + " moved on to " + where(st, s);
            } else {
                s.stageStatus = 2;
                s.status = 2;
                detail = label + " at <b>" + before + "</b>: fully approved";
                message = cap(title(s)) + " has been fully approved";
            }
        } else {
            s.stageStatus = code;
            s.status = code == 4 ? 1 : code == 6 ? 7 : 5;
            detail = "Status changed to <b>" + label + "</b> at <b>" + before + "</b>";
            message = cap(title(s)) + ": " + label.toLowerCase() + " at " + before;
        }
        st.touched(s, u);
        st.history(s, u, 4, label, label + " by", "<p>" + detail + "</p>", null, true);
        Set<Integer> audience = new LinkedHashSet<>(st.licenseeSide(s));
        audience.addAll(st.brandSide(s));
        st.notifyUsers(audience, u.id, s.id, message);
        return Call.ok(Call.authToken(s.id), "Status updated: " + label);
    }

    private Object reminder(Call c) {
        UserRec u = c.user();
        ReminderRequest req = c.body(ReminderRequest.class);
        SubmissionRec s = c.store.submission(req.getSubmissionId());
        checkAccess(c.store, u, s, null);
        if (req.getBrandId() != null && req.getBrandId() != s.brandId) return Call.fail(400, "The submission is not in this brand", null);
        int status = req.getStatus() == null ? 1 : req.getStatus();
        if (status == 0) {
            if (c.store.pendingReminder(u.id, s.id) == null) return Call.fail(400, "No reminder is set for this submission", null);
            c.store.removeReminders(u.id, s.id);
            c.store.history(s, u, 9, "Reminder cancelled", "Cancelled by", "<p>The reminder was cancelled</p>", null, false);
            return Call.ok(Call.authToken(s.id), "The reminder has been cancelled");
        }
        if (status != 1) return Call.fail(400, "Unknown reminder status", null);
        Instant when;
        if (req.getReminderDate() == null || req.getReminderDate().trim().isEmpty()) {
            when = Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS);
        } else {
            when = Dates.parseClient(req.getReminderDate());
            if (when == null) return Call.fail(400, "The reminder date is not valid", null);
        }
        // the app sends a chosen day with the current time of day, so "today" is a valid choice;
        // a day's slack allows for the device's time zone
        if (when.isBefore(Instant.now().minus(1, ChronoUnit.DAYS))) {
            return Call.fail(400, "Please choose today or a later day for the reminder", null);
        }
        c.store.removeReminders(u.id, s.id);
        ReminderRec r = new ReminderRec();
        r.userId = u.id;
        r.submissionId = s.id;
        r.reminderDate = when.truncatedTo(ChronoUnit.SECONDS).toString();
        c.store.data.reminders.add(r);
        c.store.history(s, u, 9, "Reminder set", "Set by",
                "<p>A reminder was set for " + Dates.readable(r.reminderDate) + " (UTC)</p>", null, false);
        return Call.ok(Call.authToken(s.id), "Reminder set for " + Dates.readable(r.reminderDate) + " (UTC)");
    }

    private Object remindLicensee(Call c) {
        UserRec u = c.user();
        ReminderRequest req = c.body(ReminderRequest.class);
        Store st = c.store;
        SubmissionRec s = st.submission(req.getSubmissionId());
        checkAccess(st, u, s, null);
        if (req.getBrandId() != null && req.getBrandId() != s.brandId) return Call.fail(400, "The submission is not in this brand", null);
        if (!u.brandSide()) return Call.fail(403, "Only brand users can remind the licensee", null);
        int status = req.getStatus() == null ? 1 : req.getStatus();
        if (status == 0) {
            s.licenseeReminderStatus = 0;
            return Call.ok(Call.authToken(s.id), "Reminders to the licensee have been stopped");
        }
        s.licenseeReminderStatus = 1;
        BrandRec b = st.brand(s.brandId);
        st.notifyUsers(st.licenseeSide(s), u.id, s.id,
                "Reminder from " + b.name + ": " + title(s) + " is waiting for your action");
        st.history(s, u, 9, "Licensee reminded", "Reminder sent by",
                "<p>A reminder was sent to the licensee</p>", null, false);
        return Call.ok(Call.authToken(s.id), "A reminder has been sent to the licensee");
    }

    // ---------------------------------------------------------------- create / edit / copy

    /** The properties chosen for a submission, each marked selected. */
    static List<Property> chosenProperties(Store st, SubmissionRec s) {
        List<Property> props = new ArrayList<>();
        for (Integer pid : s.propertyIds) {
            PropertyRec p = st.property(pid);
            if (p != null) props.add(st.propertyView(p, true));
        }
        return props;
    }

    static SubmissionData dataView(Store st, SubmissionRec s, boolean copy) {
        TypeRec t = st.type(s.typeId);
        SubmissionData d = new SubmissionData();
        d.setSubmissionId(s.id);
        d.setSubmissionTypeId(s.typeId);
        d.setSubmissionTypeTitle(t.title);
        d.setSubmissionName(s.name);
        d.setParentId(s.parentId);
        d.setSkuNumber(s.sku);
        // a copy is the start of a new submission, so it carries no state of its own
        d.setStatus(copy ? null : s.status);
        d.setStageStatus(copy ? null : s.stageStatus);
        d.setIsFileUpload(t.isFileUpload);
        d.setDealOrderNumber(s.dealOrderNumber);
        d.setInstituteId(s.instituteId);
        d.setProperties(chosenProperties(st, s));
        List<SubmissionData> values = new ArrayList<>();
        for (FieldValueRec f : s.fields) {
            SubmissionData v = new SubmissionData();
            v.setSubmissionFieldId(f.fieldId);
            List<Value> vs = new ArrayList<>();
            for (ValueRec x : f.values) {
                Value value = new Value();
                value.setValue(x.value);
                value.setIsOther(x.isOther);
                vs.add(value);
            }
            v.setValues(vs);
            values.add(v);
        }
        d.setData(values);
        return d;
    }

    static Attachments attachmentView(Store st, AttachmentRec a) {
        Attachments m = new Attachments();
        m.setAttachmentId(a.id);
        m.setId(a.id);
        m.setFileName(a.fileName);
        m.setActualFileName(a.actualFileName);
        // the thumbnail's blob name, as the app sent it; it lives under partialDownloadLink + "thumbs/"
        m.setThumbPDFUrl(a.thumb);
        m.setPartialDownloadLink(st.blobBaseUrl);
        m.setUrl(a.url);
        m.setDescription(a.description);
        m.setCreatedDate(Dates.utcZ(a.createdDate));
        return m;
    }

    private Object submissionData(Call c) {
        UserRec u = c.user();
        SubmissionRequest req = c.body(SubmissionRequest.class);
        SubmissionRec s = c.store.submission(req.getSubmissionId());
        if (s != null && req.getBrandId() != null && req.getBrandId() != s.brandId) s = null;
        checkAccess(c.store, u, s, null);
        List<Attachments> files = new ArrayList<>();
        for (AttachmentRec a : c.store.data.attachments) {
            if (a.submissionId == s.id && a.fileName != null && a.canRead(u)) files.add(attachmentView(c.store, a));
        }
        Submission m = new Submission();
        m.setSubmissionData(dataView(c.store, s, false));
        m.setFiles(files);
        return Call.ok(m, "Success");
    }

    /** Copy source and parent-id check: a submission of the same brand that the user can see. */
    private Object copySubmissionData(Call c) {
        UserRec u = c.user();
        SubmissionRequest req = c.body(SubmissionRequest.class);
        SubmissionRec s = c.store.submission(req.getSubmissionId());
        if (s == null || (req.getBrandId() != null && req.getBrandId() != s.brandId) || !c.store.canSee(u, s)) {
            return Call.fail(404, "No submission with this id was found in this brand", null);
        }
        return Call.ok(dataView(c.store, s, true), "Success");
    }

    private Object save(Call c) {
        UserRec u = c.user();
        Store st = c.store;
        CreateSubmissionRequest r = c.body(CreateSubmissionRequest.class);
        Integer brandId = r.getBrandId();
        if (!st.canAccessBrand(u, brandId)) return Call.fail(403, "You do not have access to this brand", null);
        BrandRec b = st.brand(brandId);
        boolean create = r.getSubmissionId() == null || r.getSubmissionId() == 0;
        SubmissionRec s = null;
        if (create) {
            if (!u.licensee() || u.companyId == null) return Call.fail(403, "Only licensee users can create submissions", null);
        } else {
            s = st.submission(r.getSubmissionId());
            if (s != null && s.brandId != brandId) s = null;
            checkAccess(st, u, s, null);
            if (!(u.licensee() || u.role == 1 || u.role == 2)) return Call.fail(403, "You are not allowed to edit this submission", null);
        }
        int companyId = create ? u.companyId : s.companyId;
        // licensees change the form's values only while the submission is theirs to edit (status 1)
        boolean formEditable = create || !u.licensee() || (s.status != null && s.status == 1);

        String name = r.getSubmissionName() == null ? "" : r.getSubmissionName().trim();
        if (name.isEmpty()) return Call.fail(400, "Please enter the submission name", null);

        Integer typeId = r.getSubmissionTypeId();
        if (!create && typeId != null && typeId != s.typeId) return Call.fail(400, "The submission type cannot be changed", null);
        TypeRec t = st.type(create ? typeId : Integer.valueOf(s.typeId));
        if (t == null || t.brandId != brandId) return Call.fail(400, "Please select a submission type", null);

        String sku = r.getSKUnumber() == null ? "" : r.getSKUnumber().trim();
        if (b.isSKUEnable && sku.isEmpty()) return Call.fail(400, "Please enter the SKU number", null);

        List<Integer> propertyIds = r.getPropertyId() == null ? new ArrayList<Integer>() : new ArrayList<>(r.getPropertyId());
        for (Integer pid : propertyIds) {
            PropertyRec p = st.property(pid);
            if (p == null || p.brandId != brandId) return Call.fail(400, "Unknown property: " + pid, null);
        }
        if (b.isPropertyEnable && propertyIds.isEmpty()) return Call.fail(400, "Please select at least one property", null);

        Integer instituteId = r.getInstituteId();
        if (instituteId != null) {
            InstituteRec i = st.institute(instituteId);
            if (i == null || i.brandId != brandId) return Call.fail(400, "Unknown institute: " + instituteId, null);
        } else if (b.isInstituteEnable && hasInstitutes(st, brandId)) {
            return Call.fail(400, "Please select an institute", null);
        }

        String deal = r.getDealOrderNumber() != null ? r.getDealOrderNumber() : r.getContractId();
        if (deal != null && deal.trim().isEmpty()) deal = null;
        if (deal != null) {
            boolean known = false;
            for (ContractRec k : st.data.contracts) {
                if (k.brandId == brandId && k.companyId == companyId && k.dealNumber.equals(deal)) known = true;
            }
            if (!known) return Call.fail(400, "Unknown contract: " + deal, null);
        } else if (b.isShowDeal && hasContracts(st, brandId, companyId)) {
            return Call.fail(400, "Please select a contract", null);
        }

        Integer parentId = r.getParentId();
        if (parentId != null) {
            SubmissionRec parent = st.submission(parentId);
            if (parent == null || parent.brandId != brandId || !st.canSee(u, parent) || (s != null && parent.id == s.id)) {
                return Call.fail(400, "Invalid parent id", null);
            }
        }

        List<FieldValueRec> fields = new ArrayList<>();
        if (s != null) for (FieldValueRec f : s.fields) fields.add(copyOf(f));
        if (formEditable && r.getData() != null) {
            for (CreateSubmissionField in : r.getData()) {
                if (in == null || in.getSubmissionFieldId() == null) continue;
                FieldRec def = null;
                for (FieldRec f : t.fields) if (f.id == in.getSubmissionFieldId()) def = f;
                if (def == null) return Call.fail(400, "Unknown field: " + in.getSubmissionFieldId(), null);
                List<ValueRec> values = new ArrayList<>();
                if (in.getValues() != null) {
                    for (Value v : in.getValues()) {
                        if (v == null || v.getValue() == null) continue;
                        boolean other = Boolean.TRUE.equals(v.getIsOther());
                        if ((def.fieldType == 6 || def.fieldType == 7) && !other && !isOption(def, v.getValue())) {
                            return Call.fail(400, "Invalid choice for " + def.field, null);
                        }
                        if (other && !def.isOther) return Call.fail(400, def.field + " has no \"other\" choice", null);
                        values.add(new ValueRec(v.getValue(), other));
                    }
                }
                if (def.fieldType == 6) {
                    int plain = 0;
                    for (ValueRec v : values) if (!v.isOther) plain++;
                    if (plain > 1) return Call.fail(400, "Choose only one option for " + def.field, null);
                }
                for (int i = fields.size() - 1; i >= 0; i--) if (fields.get(i).fieldId == def.id) fields.remove(i);
                if (!values.isEmpty()) {
                    FieldValueRec f = new FieldValueRec();
                    f.fieldId = def.id;
                    f.isOther = Boolean.TRUE.equals(in.getIsOther());
                    f.values = values;
                    fields.add(f);
                }
            }
        }
        if (formEditable) {
            String missing = missingRequired(t, fields);
            if (missing != null) return Call.fail(400, "Please enter " + missing, null);
        }

        String fileName = r.getFileName() == null || r.getFileName().trim().isEmpty() ? null : r.getFileName().trim();
        if (create && t.isFileUpload && fileName == null) return Call.fail(400, "Please select at least one file", null);

        boolean submitNow = Boolean.TRUE.equals(r.getIsSubmitted()) && u.licensee()
                && (create || (s.status != null && s.status == 1));
        if (submitNow && st.steps(brandId).isEmpty()) return Call.fail(400, "This brand has no approval stages", null);

        // all checks passed: write
        if (create) {
            s = new SubmissionRec();
            s.id = st.newSubmissionId();
            s.brandId = brandId;
            s.companyId = companyId;
            s.createdBy = u.id;
            s.typeId = t.id;
            s.status = 1;
            s.createdOn = Dates.now();
            s.propertyIds = new ArrayList<>();
            s.fields = new ArrayList<>();
            s.adhocUserIds = new ArrayList<>();
            st.data.submissions.add(s);
        }
        s.name = name;
        s.sku = sku.isEmpty() ? null : sku;
        s.propertyIds = propertyIds;
        s.instituteId = instituteId;
        s.dealOrderNumber = deal;
        if (parentId != null || create) s.parentId = parentId;
        s.fields = fields;
        st.touched(s, u);
        if (create) {
            st.history(s, u, 1, "Created", "Created by", "<p>Submission <b>" + s.name + "</b> created</p>", null, false);
        } else {
            st.history(s, u, 2, "Updated", "Updated by", "<p>Submission details updated</p>", null, false);
        }
        Attachments file = new Attachments();
        file.setFileName(fileName);
        file.setActualFileName(r.getActualFileName());
        file.setThumbPDFUrl(r.getThumbPDFUrl());
        DetailEndpoints.addFiles(st, s, u, Collections.singletonList(file), r.getFileDescription(), null);

        String message;
        if (submitNow) {
            submit(st, s, u);
            message = "The submission has been saved and sent for approval";
        } else if (create) {
            message = "The submission has been saved as a draft";
        } else {
            message = "The submission has been updated";
            if (s.stageStatus != null) {
                st.notifyUsers(u.brandSide() ? st.licenseeSide(s) : st.brandSide(s), u.id, s.id,
                        cap(title(s)) + " was updated by " + u.fullName());
            }
        }
        return Call.ok(Call.authToken(s.id), message);
    }

    private static boolean isOption(FieldRec f, String value) {
        for (OptionRec o : f.options) if (String.valueOf(o.id).equals(value.trim())) return true;
        return false;
    }

    private static FieldValueRec copyOf(FieldValueRec f) {
        FieldValueRec c = new FieldValueRec();
        c.fieldId = f.fieldId;
        c.isOther = f.isOther;
        c.values = new ArrayList<>(f.values);
        return c;
    }

    private static boolean hasInstitutes(Store st, int brandId) {
        for (InstituteRec i : st.data.institutes) if (i.brandId == brandId) return true;
        return false;
    }

    private static boolean hasContracts(Store st, int brandId, int companyId) {
        for (ContractRec k : st.data.contracts) if (k.brandId == brandId && k.companyId == companyId) return true;
        return false;
    }
}
