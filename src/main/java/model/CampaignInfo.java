package model;

/** The stored campaign settings the tasks read before they send (Gson reads them; no field is used). */
public final class CampaignInfo {
}
