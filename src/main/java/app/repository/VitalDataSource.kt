package app.repository

import app.remote.VitalApiHolder

/**
 * Campaign calls go through [holder]; see CampaignDetailFlow, CampaignStateFlow and CheckInCampaignFlow.
 */
class VitalDataSource(val holder: VitalApiHolder)
