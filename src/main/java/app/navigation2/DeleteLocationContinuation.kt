/*
 * When invoked, deletes the saved location with this id through the view model's repository and
 * returns the repository's result.
 */
package app.navigation2

class DeleteLocationContinuation(
    private val viewModel: CommonLocationsViewModel,
    private val id: String
) {
    suspend operator fun invoke() =
        viewModel.repository.deleteCommonLocation(id)

}
