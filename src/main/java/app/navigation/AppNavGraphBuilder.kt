/*
 * Builds the app's navigation graph as seven nested graphs: home, station, profile, route search,
 * intelligent search, campaign and authentication. Because the builder is a function from
 * NavGraphBuilder to Unit, it can be passed wherever a graph-building block is expected. invoke
 * registers each graph's destinations. Each destination is either a Compose screen, built by a
 * small wrapper class that is called with the back stack entry, or an activity destination that
 * starts an Android activity. The wrappers all receive the same three constructor values. Deeplink
 * values supply argument definitions and external link patterns for the destinations that can be
 * opened from outside.
 */
package app.navigation

import smrt.media.wink.android.activity.CardsActivity
import smrt.media.wink.android.activity.HistoryActivity
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.android.activity.InitActivity
import smrt.media.wink.android.activity.MessageUsActivity
import smrt.media.wink.android.activity.NewsActivity
import smrt.media.wink.android.activity.ProfileActivity
import smrt.media.wink.jetpack.presentation.graph.AuthenticationScreenGraph
import smrt.media.wink.jetpack.presentation.graph.StationScreenGraph
import smrt.media.wink.jetpack.presentation.model.Deeplink
import smrt.media.wink.jetpack.presentation.viewmodel.AppScaffoldViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignsViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.activity
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import androidx.navigation.navigation
import androidx.hilt.navigation.compose.hiltViewModel
import app.locality.map.LocalityMapNavigation
import kotlin.jvm.internal.Ref

/**
 * Captures the controller and two view models once, so every screen wrapper created in invoke acts
 * on this same NavHostController.
 */
internal class AppNavGraphBuilder(
    private val navController: NavHostController,
    private val appScaffoldViewModel: AppScaffoldViewModel,
    private val userSessionViewModel: UserSessionViewModel,
) : Function1<NavGraphBuilder, Unit> {
    /**
     * Registers the seven nested graphs in turn. Each graph's startDestination string must exactly
     * match the route of one of its own children, including placeholders such as /{stationName}.
     * All seven below meet this rule.
     */
    override fun invoke(builder: NavGraphBuilder) {
        // Home graph: navigating to home_graph lands on home_landing, its start destination.
        builder.navigation(
            startDestination = "home_landing",
            route = "home_graph"
        ) {
            // The content lambda builds a new HomeScreenContent on each composition and calls it
            // with the back stack entry (it). The wrapper keeps nothing between calls beyond the
            // two values it is given.
            composable(
                route = "home_landing",
                content = {
                    HomeScreenContent(
                        navController = navController,
                        appScaffoldViewModel = appScaffoldViewModel,
                    )(it)
                }
            )
            // The only destination that receives userSessionViewModel. The values are passed by
            // position, so their order must match what ScanRoute takes.
            composable(
                route = "home_scan",
                content = {
                    ScanRoute(
                        navController,
                        appScaffoldViewModel,
                        userSessionViewModel
                    )(it)
                }
            )

            // Activity destination: navigating to home_wink_game starts HomeActivity instead of
            // composing a screen in the host.
            activity(
                route = "home_wink_game"
            ) {
                activityClass = HomeActivity::class
            }

            activity(
                route = "home_login"
            ) {
                activityClass = InitActivity::class
            }
            // title and url come from the query part of the navigated route, for example
            // home_web_view?title=Help&url=<encoded address>. No arguments list is declared here.
            composable(
                route = "home_web_view?title={title}&url={url}",
                content = { WebPageScreen(navController)(it) }
            )
            // Deeplink.WEBVIEW supplies both the argument definitions and the deep link patterns,
            // so in-app navigation and external links fill the same url argument.
            val customTabArgs = Deeplink.WEBVIEW
            // The content is a shared lambda that reads url from the entry and opens it in a
            // custom tab. It uses an empty string when url is absent.
            composable(
                route = "home_custom_tabs?&url={url}",
                arguments = customTabArgs.getArguments(),
                deepLinks = customTabArgs.getDeeplinks(),
                content = CustomTabsComposables.customTabsContent
            )
        }
        // Station graph. Its start destination ends in /{stationName}, so entering the graph needs
        // a station name, either in the navigated route or from a link matching Deeplink.STATION's
        // patterns.
        builder.navigation(
            startDestination = StationScreenGraph.StationHome.route + "/{stationName}",
            route = "station_graph",
            builder = {
                val stationScreenArgs = Deeplink.STATION
                composable(
                    route = StationScreenGraph.StationHome.route + "/{stationName}",
                    arguments = stationScreenArgs.getArguments(),
                    deepLinks = stationScreenArgs.getDeeplinks(),
                    content = { StationScreen(navController)(it) }
                )
                composable(
                    route = StationScreenGraph.StationLanding.route,
                    content = { StationHeaderScreen(navController)(it) }
                )

                composable(
                    route = StationScreenGraph.IAmNearThisStation.route + "/{stationName}",
                    content = { StationTrainsScreen(navController)(it) }
                )

                // The station page's buttons navigate to these routes (StationInfoListJob).
                composable(
                    route = StationScreenGraph.FirstLastTrain.route,
                    content = { StationTrainsScreen(navController)(it) }
                )
                composable(
                    route = StationScreenGraph.Shops.route,
                    content = { StationHeaderScreen2(navController)(it) }
                )
                composable(
                    route = StationScreenGraph.Amenities.route,
                    content = { StationHeaderScreen(navController)(it) }
                )
                // LocalityClickHandler navigates to vicinity_map/<station name>.
                composable(
                    route = StationScreenGraph.VicinityMap.route + "/{stationName}",
                    content = { LocalityMapNavigation(navController, hiltViewModel()) }
                )

                composable(
                    route = StationScreenGraph.StationSearch.route,
                    content = { StationSearchScreen(navController)(it) }
                )

                composable(
                    route = StationScreenGraph.StationSearchMrtMap.route,
                    content = { StationSearchMrtMapScreen(navController)(it) }
                )

                composable(
                    route = StationScreenGraph.StationVideoPlay.route + "/{videoUrl}",
                    arguments = listOf(navArgument("videoUrl", VideoUrlArgument.instance)),
                    content = { VideoUrlScreen(navController)(it) }
                )

                composable(
                    route = StationScreenGraph.StationTitle.route + "/{title}",
                    arguments = listOf(navArgument("title", TitleArgument.instance)),
                    content = { StationTitleScreen(navController)(it) }
                )

                activity(
                    route = StationScreenGraph.StationMessageUs.route
                ) {
                    // MessageUsActivity is also the target of the profile graph's message_us
                    // route; this route reaches it from inside station_graph.
                    activityClass = MessageUsActivity::class
                }
                composable(
                    route = StationScreenGraph.StationLocalityMap.route,
                    deepLinks = listOf(navDeepLink(LocalityMapDeepLink.instance)),
                    content = LocalityMapComposables.localityMapContent
                )
            }
        )
        // Profile graph; navigating to profile_graph opens profile first.
        builder.navigation(
            startDestination = "profile",
            route = "profile_graph"
        ) {

            // Shows AppScaffoldScreen with the same appScaffoldViewModel instance that
            // home_landing receives, since both come from this builder's constructor.
            composable(
                route = "profile",
                content = {
                    AppScaffoldScreen(
                        navController = navController,
                        appScaffoldViewModel = appScaffoldViewModel
                    )(it)
                }
            )

            // Profile details, cards, redemption history and news are all activity destinations,
            // and each starts its own activity.
            activity(
                route = "profile_details"
            ) {
                activityClass = ProfileActivity::class
            }
            activity(
                route = "profile_cards"
            ) {
                activityClass = CardsActivity::class
            }
            activity(
                route = "redemption_history"
            ) {
                activityClass = HistoryActivity::class
            }

            activity(
                route = "news"
            ) {
                activityClass = NewsActivity::class
            }
            composable(
                route = "wink_play_guide",
                content = { WinkPlayGuideScreen(navController)(it) }
            )
            composable(
                route = "faq",
                content = { FaqRoute(navController)(it) }
            )
            // A second route to MessageUsActivity, alongside station_graph's StationMessageUs
            // route.
            activity(
                route = "message_us"
            ) {
                activityClass = MessageUsActivity::class
            }
            composable(
                route = "tnc",
                content = { TermsAndConditionsScreen(navController)(it) }
            )
            composable(
                route = "privacy_policy",
                content = { PrivacyPolicyScreen(navController)(it) }
            )
        }
        // Route search graph. Screens here that look up their parent's entry, such as
        // route_search_by_mrt and route_search_by_mrt_line, get the StationInfoViewModel stored on
        // the route_search_graph entry. They therefore share one instance while the graph is on
        // the back stack.
        builder.navigation(
            startDestination = "route_search_mrt_map",
            route = "route_search_graph"
        ) {
            composable(
                route = "route_search_mrt_map",
                content = { RouteSearchScreen(navController)(it) }
            )

            val routeSearchDeepLinks = Deeplink.ROUTE_SEARCH
            // The destination arrives as a path segment, for example
            // route_search_directions/Somewhere. A value containing / must be encoded, or the
            // route will not match. The arguments and link patterns come from
            // Deeplink.ROUTE_SEARCH.
            composable(
                route = "route_search_directions/{destination}",
                arguments = routeSearchDeepLinks.getArguments(),
                deepLinks = routeSearchDeepLinks.getDeeplinks(),
                content = { RouteSearchDeepLinkScreen(navController)(it) }
            )

            composable(
                route = "route_search_start_point",
                content = { RouteSearchScreen2(navController)(it) }
            )
            composable(
                route = "route_search_end_point",
                content = { SearchEndPointRoute(navController)(it) }
            )
            // Shows the same screen as set_home below, so both route names lead to SetHomeRoute.
            // Likewise, route_search_work and set_work both lead to SetWorkScreen.
            composable(
                route = "route_search_home",
                content = { SetHomeRoute(navController)(it) }
            )
            composable(
                route = "route_search_work",
                content = { SetWorkScreen(navController)(it) }
            )
            // The place search's Home and Work rows open these (ShowRouteSearch navigates so).
            composable(
                route = "set_home",
                content = { SetHomeRoute(navController)(it) }
            )
            composable(
                route = "set_work",
                content = { SetWorkScreen(navController)(it) }
            )

            // RouteSearchByMrtScreen sets StationRouteNavigator as the shared view model's station
            // handler and sends line clicks to route_search_by_mrt_line.
            composable(
                route = "route_search_by_mrt",
                content = { RouteSearchByMrtScreen(navController)(it) }
            )

            // StationInfoScreen reads the same parent-scoped view model, so a station picked here
            // runs the handler set on route_search_by_mrt.
            composable(
                route = "route_search_by_mrt_line",
                content = { StationInfoScreen(navController)(it) }
            )
        }

        // Intelligent search graph; it starts at the intelligent_search screen.
        builder.navigation(
            startDestination = "intelligent_search",
            route = "intelligent_search_graph"
        ) {
            composable(
                route = "intelligent_search",
                content = { IntelligentSearchScreen(navController)(it) }
            )

            val intelligentSearchDeepLinks = Deeplink.INTELLIGENT_SEARCH
            // query is a path segment, for example int_search_result/coffee.
            // Deeplink.INTELLIGENT_SEARCH supplies its argument definitions and external link
            // patterns.
            composable(
                route = "int_search_result/{query}",
                arguments = intelligentSearchDeepLinks.getArguments(),
                deepLinks = intelligentSearchDeepLinks.getDeeplinks(),
                content = { IntelligentSearchDeepLinkScreen(navController)(it) }
            )

            composable(
                route = "int_search_by_mrt",
                content = { StationInfoRoute2(navController)(it) }
            )
            composable(
                route = "int_search_by_mrt_line",
                content = { StationInfoScreen2(navController)(it) }
            )
        }

        // One holder is made per invoke call, outside any destination, and captured by the
        // campaign route's content lambda. Every composition of that route therefore receives the
        // same holder object. Its element starts as null.
        val campaignsViewModel = Ref.ObjectRef<CampaignsViewModel>()
        // Campaign graph; it starts at CampaignRoute.ROUTE, with the arguments and links from
        // Deeplink.CAMPAIGN_PAGE.
        builder.navigation(
            startDestination = CampaignDestinations.CampaignRoute.ROUTE,
            route = "campaign_graph"
        ) {
            val campaignDeepLinks = Deeplink.CAMPAIGN_PAGE
            composable(
                route = CampaignDestinations.CampaignRoute.ROUTE,
                arguments = campaignDeepLinks.getArguments(),
                deepLinks = campaignDeepLinks.getDeeplinks(),
                content = { CampaignsScreen(campaignsViewModel, navController)(it) }
            )
            // taskId= is literal text in the path, so callers navigate to a route such as
            // campaign_desc/taskId=42. TaskIdArgument.instance configures the argument.
            composable(
                route = "campaign_desc/taskId={taskId}",
                arguments = listOf(navArgument("taskId", TaskIdArgument.instance)),
                content = { CampaignDescriptionScreen(navController)(it) }
            )
            composable(
                route = "campaign_redeem",
                content = { CampaignRedeemScreen(navController = navController)(it) }
            )
        }

        // Uses the same holder pattern as campaignsViewModel: one holder per invoke, handed to
        // every composition of the authentication landing route.
        val loginLandingViewModel = Ref.ObjectRef<LoginLandingViewModel>()
        builder.navigation(
            startDestination = AuthenticationScreenGraph.Landing.route,
            route = "authentication_graph"
        ) {
            val authScreenDeepLink = Deeplink.AUTH_LANDING_PAGE
            // The landing route takes its arguments and external links from
            // Deeplink.AUTH_LANDING_PAGE.
            composable(
                route = AuthenticationScreenGraph.Landing.route,
                arguments = authScreenDeepLink.getArguments(),
                deepLinks = authScreenDeepLink.getDeeplinks(),
                content = { LoginLandingRoute(loginLandingViewModel, navController)(it) }
            )
            composable(
                route = AuthenticationScreenGraph.Authenticate.route,
                content = { UserLoginRoute(navController)(it) }
            )
            composable(
                route = AuthenticationScreenGraph.UserAssociate.route,
                content = { AssociateUserLoginScreen(navController)(it) }
            )
            composable(
                route = AuthenticationScreenGraph.UserSignUp.route,
                content = { UserSignUpScreen(navController)(it) }
            )
        }
    }
}
