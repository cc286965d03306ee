/*
 * Turns each result of a check-in request into a ResourceState on the repository. On success, it
 * records the task as checked in within the cached campaign state and then calls onCheckedIn.
 */
package app.checkin

import app.api.FlowResult
import app.api.ResourceState
import kotlinx.coroutines.flow.FlowCollector
import smrt.media.wink.jetpack.data.remote.model.CampaignStateModel
import smrt.media.wink.jetpack.data.remote.model.CampaignTaskModel as CheckedInModel

class CheckInEmitter(val viewModel: CheckInRepository,val taskId: String, val onCheckedIn:()->Unit): FlowCollector<@JvmSuppressWildcards FlowResult<CheckedInModel>> {
    override suspend fun emit(value: FlowResult<CheckedInModel>) {
        when (value) {
            is FlowResult.Failure -> {
                viewModel.resourceState.value = ResourceState(hasError = true, errorMessage = value.message)
            }
            is FlowResult.Loading -> {
                viewModel.resourceState.value = ResourceState(isLoading = true)
            }
            is FlowResult.Success -> {
                viewModel.resourceState.value = ResourceState(data = value.data)
                val campaignStateModel = viewModel.campaignState.value.data
                // An existing task with this id is updated in place; otherwise a new CHECKED_IN
                // entry is appended. If the campaign data or its task list is null, nothing is
                // recorded, yet onCheckedIn still runs.
                val newTask = campaignStateModel?.checkedInTasks?.firstOrNull { it.id == taskId  }
                if(newTask != null){
                    newTask.state= "CHECKED_IN"
                }
                else viewModel.campaignState.value.data?.checkedInTasks?.add(CampaignStateModel.CheckedInTask(taskId, "CHECKED_IN"))

                onCheckedIn()

            }
        }
    }
}
