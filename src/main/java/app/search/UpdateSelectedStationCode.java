/*
 * Coroutine body that turns a list of selected station codes into line details on the station info
 * view model. For each code it sets currentLineCode and maps the code to zero or more line codes.
 * It gathers each line's stations through getStationsForLine and publishes line info models to
 * lineInfoList. Stations from every code accumulate in one list written to allStations at the end.
 * lineInfoList is overwritten for each code, so after several codes it holds only the last code's
 * entries.
 */
package app.search;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.ui.general.GeneralComposeKt;
import smrt.media.wink.jetpack.presentation.model.MrtLrtLineInfoModel;
import smrt.media.wink.jetpack.presentation.model.StationLineType;
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel;

/**
 * For each selected station code, publishes its line code and line info: an MRT line
 * becomes one entry, the LRT codes BP, PG and SK one entry per sub-line. All stations
 * found are collected into the station list.
 */
@DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel$updateSelectedStationCode$1", f = "StationInfoViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateSelectedStationCode extends SuspendLambda implements Function2<Object, Object, Object> {
    // Codes are processed in list order. An empty list leaves currentLineCode and lineInfoList
    // untouched and sets allStations to an empty list.
    public final List<String> stationCodes;
    public final StationInfoViewModel viewModel;

    public UpdateSelectedStationCode(List<String> list, Continuation<? super UpdateSelectedStationCode> continuation, StationInfoViewModel stationInfoViewModel) {
        super(2, (Continuation) continuation);
        this.stationCodes = list;
        this.viewModel = stationInfoViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateSelectedStationCode(this.stationCodes, (Continuation) continuation, this.viewModel);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UpdateSelectedStationCode) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Accumulator shared across all codes, published once after the loop.
        ArrayList arrayList = new ArrayList();
        Iterator<String> iterator = this.stationCodes.iterator();
        while (iterator.hasNext()) {
            String stationCode = iterator.next();
            // Set before the line lookup, so it follows each code in turn and ends on the last
            // one.
            this.viewModel.currentLineCode.setValue(GeneralComposeKt.getLineCode(stationCode));
            // Each test compares the string's hash and then confirms with equals, so a code that
            // only shares a hash gets the empty list. BP maps to the single line BP, PG to PTC, PE
            // and PW, SK to STC, SE and SW, and every other code to an empty list.
            List lineCodes = stationCode.hashCode() == 2126 ? !stationCode.equals("BP") ? EmptyList.INSTANCE : kotlin.collections.CollectionsKt.listOf("BP") : stationCode.hashCode() == 2551 ? !stationCode.equals("PG") ? EmptyList.INSTANCE : kotlin.collections.CollectionsKt.listOf(new String[]{"PTC", "PE", "PW"}) : (stationCode.hashCode() == 2648 && stationCode.equals("SK")) ? kotlin.collections.CollectionsKt.listOf(new String[]{"STC", "SE", "SW"}) : EmptyList.INSTANCE;
            // An empty mapping is handled as an MRT line, with the code itself used as the line to
            // look up.
            if (lineCodes.isEmpty()) {
                arrayList.addAll(StationInfoViewModel.getStationsForLine(this.viewModel, stationCode));
                // The MRT entry has an empty name and wraps the whole accumulator, so it also
                // includes stations gathered for earlier codes in the list.
                this.viewModel.lineInfoList.setValue(kotlin.collections.CollectionsKt.listOf(new MrtLrtLineInfoModel("", arrayList, StationLineType.MRT)));
            } else {
                // LRT path: one model per mapped line code, each holding only that line's
                // stations, while the accumulator receives all of them.
                ArrayList lineInfos = new ArrayList();
                Iterator codeIterator = lineCodes.iterator();
                while (codeIterator.hasNext()) {
                    String lineCode = (String) codeIterator.next();
                    List stationsForLine = StationInfoViewModel.getStationsForLine(this.viewModel, lineCode);
                    arrayList.addAll(stationsForLine);
                    String loopName = "";
                    // The string switch gives PE and SE the name East Loop and PW and SW West
                    // Loop. Every other code, including BP, PTC and STC, keeps an empty name.
                    switch (lineCode.hashCode()) {
                        case 2549:
                            if (lineCode.equals("PE")) {
                                loopName = "East Loop";
                                break;
                            } else {
                                break;
                            }
                        case 2567:
                            if (lineCode.equals("PW")) {
                                loopName = "West Loop";
                                break;
                            } else {
                                break;
                            }
                        case 2642:
                            if (lineCode.equals("SE")) {
                                loopName = "East Loop";
                                break;
                            } else {
                                break;
                            }
                        case 2660:
                            if (lineCode.equals("SW")) {
                                loopName = "West Loop";
                                break;
                            } else {
                                break;
                            }
                    }
                    // Entries follow the mapped order; for example PG yields PTC with no name,
                    // then PE East Loop, then PW West Loop.
                    lineInfos.add(new MrtLrtLineInfoModel(loopName, stationsForLine, StationLineType.LRT));
                }
                // Replaces whatever an earlier code in the list published.
                this.viewModel.lineInfoList.setValue(lineInfos);
            }
        }
        // Holds every station found for all codes in processing order, with duplicates kept, since
        // addAll does not filter them.
        this.viewModel.allStations.setValue(arrayList);
        return Unit.INSTANCE;
    }
}
