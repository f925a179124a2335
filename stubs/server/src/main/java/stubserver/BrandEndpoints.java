// Stand-in for the app's backend, which can't be had: brands, the submission list with its
// filters, paging and counts, and the lists the create/edit form picks from.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.swagger.client.model.ApprovallistRequest;
import io.swagger.client.model.Brand;
import io.swagger.client.model.BrandApproval;
import io.swagger.client.model.BrandApprovalItem;
import io.swagger.client.model.BrandItem;
import io.swagger.client.model.ContractType;
import io.swagger.client.model.CountRequest;
import io.swagger.client.model.Filter;
import io.swagger.client.model.FilterData;
import io.swagger.client.model.InstitutesType;
import io.swagger.client.model.Property;
import io.swagger.client.model.Stage;
import io.swagger.client.model.Status;
import io.swagger.client.model.SubmissionCount;
import io.swagger.client.model.SubmissionFieldValue;
import io.swagger.client.model.SubmissionFields;
import io.swagger.client.model.SubmissionType;
import io.swagger.client.model.User;
import stubserver.Seed.BrandRec;
import stubserver.Seed.CompanyRec;
import stubserver.Seed.ContractRec;
import stubserver.Seed.FieldRec;
import stubserver.Seed.InstituteRec;
import stubserver.Seed.OptionRec;
import stubserver.Seed.PropertyRec;
import stubserver.Seed.SectionRec;
import stubserver.Seed.StageRec;
import stubserver.Seed.SubmissionRec;
import stubserver.Seed.TypeRec;
import stubserver.Seed.UserRec;

final class BrandEndpoints {

    private static final String NO_BRAND = "You do not have access to this brand";

    void register(Map<String, StubServer.Route> r) {
        r.put("/api/brand/brands", this::brands);
        r.put("/api/brand/approvallist", this::approvalList);
        r.put("/api/brand/submissionstatuscount", this::statusCount);
        r.put("/api/brand/filters", this::filters);
        r.put("/api/brand/getproperty", this::properties);
        r.put("/api/brand/getsubmissiontype", this::submissionTypes);
        r.put("/api/brand/getsubmissiontypeformbind", this::typeFields);
        r.put("/api/brand/getinstituteslist", this::institutes);
        r.put("/api/brand/getcontracttype", this::contracts);
    }

    private static Integer toInt(Long v) {
        return v == null ? null : (int) (long) v;
    }

    // ---------------------------------------------------------------- brands

    private Object brands(Call c) {
        UserRec u = c.user();
        List<BrandItem> items = new ArrayList<>();
        for (BrandRec b : AccountEndpoints.page(c.store.brandsOf(u), c.queryInt("PageNo"), c.queryInt("PageSize"), 20)) {
            BrandItem i = new BrandItem();
            i.setBrandId(b.id);
            i.setName(b.name);
            i.setImage(c.store.blobUrl(b.image));
            i.setIsShowDeal(b.isShowDeal);
            i.setIsInstituteEnable(b.isInstituteEnable);
            i.setIsSKUEnable(b.isSKUEnable);
            i.setIsPropertyEnable(b.isPropertyEnable);
            items.add(i);
        }
        Brand brand = new Brand();
        brand.setData(items);
        return Call.ok(brand, "Success");
    }

    // ---------------------------------------------------------------- submission list

    /** The submissions of a brand this user may see (archived ones only when asked for). */
    static List<SubmissionRec> visible(Store st, UserRec u, int brandId, Boolean archive) {
        List<SubmissionRec> out = new ArrayList<>();
        for (SubmissionRec s : st.data.submissions) {
            if (s.brandId != brandId || !st.canSee(u, s)) continue;
            boolean archived = s.status != null && s.status == 3;
            if (archive != null && archive != archived) continue;
            out.add(s);
        }
        return out;
    }

    private static boolean has(List<?> l) {
        return l != null && !l.isEmpty();
    }

    private Object approvalList(Call c) {
        UserRec u = c.user();
        ApprovallistRequest req = c.body(ApprovallistRequest.class);
        Integer brandId = toInt(req.getBrandId());
        BrandApproval result = new BrandApproval();
        result.setData(new ArrayList<>());
        if (!c.store.canAccessBrand(u, brandId)) return Call.fail(403, NO_BRAND, result);

        Boolean archive = req.getIsArchive() == null ? Boolean.FALSE : req.getIsArchive();
        List<SubmissionRec> rows = new ArrayList<>();
        String keyword = req.getSearchKeyword() == null ? "" : req.getSearchKeyword().trim().toLowerCase(Locale.ROOT);
        String from = req.getFromDate() == null || Dates.parseClient(req.getFromDate()) == null ? null
                : Dates.day(Dates.parseClient(req.getFromDate()).toString());
        String to = req.getToDate() == null || Dates.parseClient(req.getToDate()) == null ? null
                : Dates.day(Dates.parseClient(req.getToDate()).toString());
        List<Integer> stageIds = new ArrayList<>();
        if (req.getStageStatus() != null) stageIds.addAll(req.getStageStatus());
        if (req.getStages() != null) stageIds.addAll(req.getStages());

        for (SubmissionRec s : visible(c.store, u, brandId, archive)) {
            if (has(req.getCreatedUserId()) && !req.getCreatedUserId().contains(s.createdBy)) continue;
            if (has(req.getCompanies()) && !req.getCompanies().contains(s.companyId)) continue;
            if (has(req.getStatusList()) && !req.getStatusList().contains(String.valueOf(Store.effectiveStatus(s)))) continue;
            if (has(req.getPropertyIds()) && Collections.disjoint(req.getPropertyIds(), s.propertyIds)) continue;
            // the stage tree: a row matches a checked stage or a checked section
            if (has(stageIds) || has(req.getSections())) {
                boolean inStage = s.stageId != null && stageIds.contains(s.stageId);
                boolean inSection = s.sectionId != null && req.getSections() != null && req.getSections().contains(s.sectionId);
                if (!inStage && !inSection) continue;
            }
            if (has(req.getReference()) && !req.getReference().contains(s.id)) continue;
            if (!keyword.isEmpty() && !s.name.toLowerCase(Locale.ROOT).contains(keyword)
                    && !String.valueOf(s.id).equals(keyword)
                    && (s.sku == null || !s.sku.toLowerCase(Locale.ROOT).contains(keyword))) continue;
            if (req.getSKUnumber() != null && !req.getSKUnumber().trim().isEmpty()
                    && (s.sku == null || !s.sku.toLowerCase(Locale.ROOT).contains(req.getSKUnumber().trim().toLowerCase(Locale.ROOT)))) continue;
            if (Boolean.TRUE.equals(req.getIsContract()) && s.dealOrderNumber == null) continue;
            if (Boolean.TRUE.equals(req.getIsInstitute()) && s.instituteId == null) continue;
            String day = Dates.day(s.submittedOn != null ? s.submittedOn : s.createdOn);
            if (from != null && day.compareTo(from) < 0) continue;
            if (to != null && day.compareTo(to) > 0) continue;
            rows.add(s);
        }

        Comparator<SubmissionRec> order = comparator(c.store, req.getSortBy());
        boolean desc = req.getIsSortDesc() == null || req.getIsSortDesc();
        rows.sort(desc ? order.reversed() : order);

        int size = req.getPageSize() == null || req.getPageSize() < 1 ? 20 : (int) (long) req.getPageSize();
        int pageNo = req.getCurrentPage() == null || req.getCurrentPage() < 1 ? 1 : (int) (long) req.getCurrentPage();
        List<BrandApprovalItem> items = new ArrayList<>();
        for (SubmissionRec s : AccountEndpoints.page(rows, pageNo, size, 20)) items.add(row(c.store, s));
        int totalPages = (rows.size() + size - 1) / size;
        result.setData(items);
        result.setPageNo(pageNo);
        result.setTotalPages(totalPages);
        result.setHasMore(pageNo < totalPages);
        return Call.ok(result, "Success");
    }

    private static Comparator<SubmissionRec> comparator(Store st, String sortBy) {
        String key = sortBy == null ? "" : sortBy.trim().toLowerCase(Locale.ROOT);
        Comparator<SubmissionRec> byId = Comparator.comparingInt(s -> s.id);
        Comparator<SubmissionRec> primary;
        switch (key) {
            case "ref":
            case "id":
            case "submissionid":
                return byId;
            case "name":
            case "submissionname":
                primary = Comparator.comparing(s -> s.name.toLowerCase(Locale.ROOT));
                break;
            case "submitted":
            case "submittedon":
                primary = Comparator.comparing(s -> s.submittedOn != null ? s.submittedOn : s.createdOn);
                break;
            case "type":
                primary = Comparator.comparing(s -> st.type(s.typeId).title);
                break;
            case "stage":
                primary = Comparator.comparing(s -> s.stageId == null ? "" : st.stage(s.stageId).name);
                break;
            case "company":
            case "companyname":
                primary = Comparator.comparing(s -> st.company(s.companyId).name);
                break;
            case "status":
                primary = Comparator.comparingInt(Store::effectiveStatus);
                break;
            default:
                primary = Comparator.comparing(s -> s.updatedOn != null ? s.updatedOn : s.createdOn);
        }
        return primary.thenComparing(byId);
    }

    static BrandApprovalItem row(Store st, SubmissionRec s) {
        BrandApprovalItem i = new BrandApprovalItem();
        UserRec creator = st.user(s.createdBy);
        CompanyRec company = st.company(s.companyId);
        i.setRef(s.id);
        i.setSubmissionId(s.id);
        i.setSubmissionName(s.name);
        i.setStatus(s.status);
        i.setStageStatus(s.stageStatus);
        i.setCompanyName(company == null ? "" : company.name);
        i.setCompanyID(s.companyId);
        i.setSubmitted(Dates.utcMicro(s.submittedOn != null ? s.submittedOn : s.createdOn));
        i.setLastModified(Dates.utcMicro(s.updatedOn != null ? s.updatedOn : s.createdOn));
        i.setType(st.type(s.typeId).title);
        i.setUser(creator == null ? "" : creator.fullName());
        i.setSubmittedBy(creator == null ? "" : creator.fullName());
        i.setCreatedByUserID(s.createdBy);
        StageRec stage = st.stage(s.stageId);
        SectionRec section = st.section(s.sectionId);
        i.setStage(stage == null ? "" : stage.name);
        i.setSection(section == null ? "" : section.name);
        i.setStageID(s.stageId == null ? null : String.valueOf(s.stageId));
        i.setSectionID(s.sectionId);
        i.setStageColor(stageColor(s.stageStatus));
        i.setIsArchive(s.status != null && s.status == 3);
        InstituteRec inst = st.institute(s.instituteId);
        i.setInstituteID(s.instituteId == null ? null : String.valueOf(s.instituteId));
        i.setInstituteName(inst == null ? null : inst.name);
        i.setActionRole(s.actionRole);
        i.setActionStatus(s.actionStatus);
        i.setParentSubmissionID(s.parentId == null ? null : String.valueOf(s.parentId));
        return i;
    }

    private static String stageColor(Integer stageStatus) {
        if (stageStatus == null) return "#9E9E9E";
        switch (stageStatus) {
            case 2: return "#4CAF50";
            case 3: return "#F44336";
            case 4: return "#FF9800";
            case 5: return "#757575";
            case 6: return "#FFC107";
            default: return "#2196F3";
        }
    }

    private Object statusCount(Call c) {
        UserRec u = c.user();
        CountRequest req = c.body(CountRequest.class);
        if (!c.store.canAccessBrand(u, req.getBrandId())) return Call.fail(403, NO_BRAND, null);
        int total = 0;
        int[] byCode = new int[9];
        for (SubmissionRec s : visible(c.store, u, req.getBrandId(), Boolean.FALSE)) {
            total++;
            byCode[Store.effectiveStatus(s)]++;
        }
        SubmissionCount n = new SubmissionCount();
        n.setTotal(total);
        n.setAwaitingApproval(byCode[1]);
        n.setApproved(byCode[2] + byCode[8]);
        n.setRejected(byCode[3]);
        n.setResubmit(byCode[4]);
        n.setCancelled(byCode[5]);
        n.setOnHold(byCode[6]);
        n.setAwaiting(byCode[7]);
        return Call.ok(n, "Success");
    }

    private Object filters(Call c) {
        UserRec u = c.user();
        CountRequest req = c.body(CountRequest.class);
        if (!c.store.canAccessBrand(u, req.getBrandId())) return Call.fail(403, NO_BRAND, null);
        BrandRec brand = c.store.brand(req.getBrandId());

        Map<Integer, UserRec> creators = new LinkedHashMap<>();
        for (SubmissionRec s : visible(c.store, u, brand.id, null)) {
            UserRec cr = c.store.user(s.createdBy);
            if (cr != null) creators.put(cr.id, cr);
        }
        List<UserRec> sortedCreators = new ArrayList<>(creators.values());
        sortedCreators.sort(Comparator.comparing(UserRec::fullName));
        List<User> users = new ArrayList<>();
        for (UserRec cr : sortedCreators) users.add(c.store.userView(cr));

        List<User> companies = new ArrayList<>();
        for (Integer companyId : brand.companyIds) {
            if (u.licensee() && !companyId.equals(u.companyId)) continue;
            CompanyRec co = c.store.company(companyId);
            if (co == null) continue;
            User entry = new User();
            entry.setId(co.id);
            entry.setName(co.name);
            companies.add(entry);
        }

        List<Status> statuses = new ArrayList<>();
        for (int code = 1; code <= 7; code++) {
            Status st = new Status();
            st.setId(String.valueOf(code));
            st.setName(code == 7 ? "Awaiting submission" : Store.stageStatusLabel(code));
            statuses.add(st);
        }

        List<Property> properties = new ArrayList<>();
        for (PropertyRec p : c.store.data.properties) if (p.brandId == brand.id) properties.add(c.store.propertyView(p, false));

        List<Stage> stages = new ArrayList<>();
        for (StageRec s : c.store.stagesOf(brand.id)) {
            Stage stage = new Stage();
            stage.setStageId(s.id);
            stage.setStageName(s.name);
            List<User> sections = new ArrayList<>();
            for (SectionRec x : s.sections) {
                User sec = new User();
                sec.setId(x.id);
                sec.setName(x.name);
                sections.add(sec);
            }
            stage.setSections(sections);
            stages.add(stage);
        }

        Filter f = new Filter();
        f.setUsers(users);
        f.setCompany(companies);
        f.setStatus(statuses);
        f.setProperties(properties);
        f.setStages(stages);
        FilterData fd = new FilterData();
        fd.setData(f);
        return Call.ok(fd, "Success");
    }

    // ---------------------------------------------------------------- form lists

    /** The submission named in a form-list request, if any and visible; null otherwise. */
    private static SubmissionRec optionalSubmission(Call c, UserRec u, Integer submissionId, int brandId) {
        SubmissionRec s = c.store.submission(submissionId);
        return s != null && s.brandId == brandId && c.store.canSee(u, s) ? s : null;
    }

    private Object properties(Call c) {
        UserRec u = c.user();
        ApprovallistRequest req = c.body(ApprovallistRequest.class);
        Integer brandId = toInt(req.getBrandId());
        if (!c.store.canAccessBrand(u, brandId)) return Call.fail(403, NO_BRAND, null);
        SubmissionRec s = optionalSubmission(c, u, req.getSubmissionId(), brandId);
        List<Property> list = new ArrayList<>();
        for (PropertyRec p : c.store.data.properties) {
            if (p.brandId == brandId) list.add(c.store.propertyView(p, s != null && s.propertyIds.contains(p.id)));
        }
        Property wrapper = new Property();
        wrapper.setData(list);
        return Call.ok(wrapper, "Success");
    }

    private Object submissionTypes(Call c) {
        UserRec u = c.user();
        ApprovallistRequest req = c.body(ApprovallistRequest.class);
        Integer brandId = toInt(req.getBrandId());
        if (!c.store.canAccessBrand(u, brandId)) return Call.fail(403, NO_BRAND, null);
        List<SubmissionType> list = new ArrayList<>();
        for (TypeRec t : c.store.data.submissionTypes) {
            if (t.brandId != brandId) continue;
            SubmissionType m = new SubmissionType();
            m.setSubmissionTypeID(t.id);
            m.setSubmissionTypeId(t.id);
            m.setTitle(t.title);
            m.setName(t.title);
            m.setIsFileUpload(t.isFileUpload);
            list.add(m);
        }
        SubmissionType wrapper = new SubmissionType();
        wrapper.setData(list);
        return Call.ok(wrapper, "Success");
    }

    private Object typeFields(Call c) {
        UserRec u = c.user();
        SubmissionType req = c.body(SubmissionType.class);
        Integer typeId = req.getSubmissionTypeId() != null ? req.getSubmissionTypeId() : req.getSubmissionTypeID();
        TypeRec t = c.store.type(typeId);
        if (t == null || !c.store.canAccessBrand(u, t.brandId)) return Call.fail(404, "Submission type not found", null);
        List<SubmissionFields> fields = new ArrayList<>();
        int order = 0;
        for (FieldRec f : t.fields) {
            SubmissionFields m = new SubmissionFields();
            m.setId(f.id);
            m.setField(f.field);
            m.setFieldType(f.fieldType);
            m.setIsRequired(f.isRequired);
            m.setIsOther(f.isOther);
            m.setOrderBy(++order);
            List<SubmissionFieldValue> values = new ArrayList<>();
            for (OptionRec o : f.options) {
                SubmissionFieldValue v = new SubmissionFieldValue();
                v.setId(o.id);
                v.setValue(o.value);
                values.add(v);
            }
            m.setSubmissionFieldValue(values);
            fields.add(m);
        }
        SubmissionFields wrapper = new SubmissionFields();
        wrapper.setSubmissionFields(fields);
        return Call.ok(wrapper, "Success");
    }

    private Object institutes(Call c) {
        UserRec u = c.user();
        ApprovallistRequest req = c.body(ApprovallistRequest.class);
        Integer brandId = toInt(req.getBrandId());
        if (!c.store.canAccessBrand(u, brandId)) return Call.fail(403, NO_BRAND, null);
        SubmissionRec s = optionalSubmission(c, u, req.getSubmissionId(), brandId);
        List<InstitutesType> list = new ArrayList<>();
        for (InstituteRec i : c.store.data.institutes) {
            if (i.brandId != brandId) continue;
            InstitutesType m = new InstitutesType();
            m.setInstituteId(i.id);
            m.setName(i.name);
            m.selected = s != null && s.instituteId != null && s.instituteId == i.id;
            list.add(m);
        }
        InstitutesType wrapper = new InstitutesType();
        wrapper.setData(list);
        return Call.ok(wrapper, "Success");
    }

    private Object contracts(Call c) {
        UserRec u = c.user();
        ApprovallistRequest req = c.body(ApprovallistRequest.class);
        Integer brandId = toInt(req.getBrandId());
        if (!c.store.canAccessBrand(u, brandId)) return Call.fail(403, NO_BRAND, null);
        SubmissionRec s = optionalSubmission(c, u, req.getSubmissionId(), brandId);
        Integer company = u.licensee() ? u.companyId : (s != null ? Integer.valueOf(s.companyId) : null);
        List<ContractType> list = new ArrayList<>();
        for (ContractRec k : c.store.data.contracts) {
            if (k.brandId != brandId || (company != null && k.companyId != company)) continue;
            ContractType m = new ContractType();
            m.setDealNumber(k.dealNumber);
            m.setDealSubject(k.dealSubject);
            m.selected = s != null && k.dealNumber.equals(s.dealOrderNumber);
            list.add(m);
        }
        ContractType wrapper = new ContractType();
        wrapper.setData(list);
        return Call.ok(wrapper, "Success");
    }
}
