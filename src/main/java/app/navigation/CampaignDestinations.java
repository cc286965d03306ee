package app.navigation;

public abstract class CampaignDestinations {

    public static final class CampaignRoute extends CampaignDestinations {
        /**
         * The braced segments are placeholders filled by campaignName and id.
         */
        public static final String ROUTE_PATTERN = "campaign/{campaignName}/{id}";

        /** The graph registers the destination under its pattern. */
        public static final String ROUTE = ROUTE_PATTERN;
    }
}
