package ticket2

import com.google.protobuf.DoubleValue
import com.google.protobuf.Int32Value
import com.google.protobuf.StringValue
import com.v3d.android.library.ticket.model.Ticket
import fr.v3d.model.proto.agent.CreateTicket
import fr.v3d.model.proto.agent.Position
import fr.v3d.model.proto.agent.Questionnaire
import fr.v3d.model.proto.agent.QuestionnaireAnswer
import fr.v3d.model.proto.agent.Radio

/**
 * Creates a ticket: the answers to the questionnaire, where and when, the radio conditions and the
 * custom fields.
 */
class CreateTicketRequest(ticket: Ticket, radio: Radio?, requestId: String, dqaId: String, campaignIdentifier: Int) :
    TicketRequest("/tickets/create", build(ticket, radio, requestId, dqaId, campaignIdentifier)) {

    private companion object {
        fun build(ticket: Ticket, radio: Radio?, requestId: String, dqaId: String, campaignIdentifier: Int): CreateTicket {
            val questionnaire = Questionnaire.newBuilder().setQuestionnaireId(ticket.questionnaire.identifier)
            for (questionAnswer in ticket.answers) {
                questionnaire.addAnswers(
                    QuestionnaireAnswer.newBuilder()
                        .setQuestionId(questionAnswer.question.identifier)
                        .setAnswerId(questionAnswer.answer.identifier)
                        .setAnswerText(StringValue.of(questionAnswer.answer.label))
                        .build()
                )
            }
            val builder = CreateTicket.newBuilder()
                .setDqaId(dqaId)
                .setTicketId(requestId)
                .setTimestamp(seconds(ticket.creationDate))
                .setIssueTimestamp(seconds(ticket.issueDate))
                .setCampaignId(Int32Value.of(campaignIdentifier))
                .setQuestionnaire(questionnaire.build())
                .addAllCustomInts(ticket.customInts)
                .addAllCustomDoubles(ticket.customDoubles)
                .addAllCustomStrings(ticket.customStrings)
            ticket.position?.let { position ->
                val proto = Position.newBuilder()
                    .setLatitude(DoubleValue.of(position.latitude))
                    .setLongitude(DoubleValue.of(position.longitude))
                    .setRadius(DoubleValue.of(position.radius.toDouble()))
                position.address?.let { proto.setAddress(StringValue.of(it)) }
                position.zipCode?.let { proto.setZipCode(StringValue.of(it)) }
                position.city?.let { proto.setCity(StringValue.of(it)) }
                position.countryCode?.let { proto.setCountryCode(StringValue.of(it)) }
                builder.setPosition(proto.build())
            }
            radio?.let { builder.setRadio(it) }
            return builder.build()
        }
    }
}
