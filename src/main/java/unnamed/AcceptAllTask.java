package unnamed;

import kotlin.Unit;

public final class AcceptAllTask implements Action {
    public final byte taskType;

    public TextSink request;

    public AcceptAllTask(byte taskType) {
        this.taskType = taskType;
    }

    public AcceptAllTask(TextSink request) {
        this.taskType = 2;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        return switch (this.taskType) {
            case 0 -> {
                    this.request.launch(new String[]{"*/*"});

                    Unit unit = Unit.INSTANCE;

                    yield (Object) unit;
            }
            case 1 -> {
                    this.request.launch(new String[]{"*/*"});

                    Unit unit = Unit.INSTANCE;

                    yield (Object) unit;
            }
            default -> {
                    this.request.launch(new String[]{"*/*"});

                    Unit unit = Unit.INSTANCE;

                    yield (Object) unit;
            }
        };
    }
}
